/*
 * Immutable wallpaper image record loaded from the database: row id, wallpaper type, file name,
 * default flag and a main condition of type CT. ImageFromDbBuilder reads the common columns from a
 * Cursor row, and subclass builders supply the decoded condition. The file accessors resolve the
 * stored name through FileUtil for a given ImageSize. Thumbnails are decoded into a mutable
 * bitmap, with a smaller retry after OutOfMemoryError. Equality and hashing depend on rowId and
 * the concrete class only.
 */
package com.norlelor.smartwallpaper.data.model.image;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.VisibleForTesting;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.media.ImageSize;
import com.norlelor.smartwallpaper.util.FileUtil;
import com.norlelor.smartwallpaper.wallpaper.WallpaperType;

import java.io.File;

public class DbImage< CT extends Condition > {

	private final long rowId;
	private final WallpaperType type;
	private final String fileName;
	private final boolean isDefault;
	private final CT mainCondition;

	/**
	 * Used by subclasses that keep extra state the builder constructor cannot carry; note that
	 * isDefault comes before fileName in the argument order.
	 */
	public DbImage( long rowId, WallpaperType type, boolean isDefault, String fileName, CT mainCondition ) {
		this.rowId = rowId;
		this.type = type;
		this.mainCondition = mainCondition;
		this.fileName = fileName;
		this.isDefault = isDefault;
	}

	public DbImage( ImageFromDbBuilder< CT > builder ) {
		this.rowId = builder.rowId;
		this.type = builder.type;
		this.fileName = builder.fileName;
		this.isDefault = builder.isDefault;
		this.mainCondition = builder.mainCondition;
	}

	public long getRowId() {
		return rowId;
	}

	public WallpaperType getType() {
		return type;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public File getFile( ImageSize imageSize ) {
		return FileUtil.getWallpaperFile( getFileName(), imageSize );
	}

	public Uri getFileUri( ImageSize imageSize ) {
		return Uri.fromFile( getFile( imageSize ) );
	}

	public String getFileAbsolutePath( ImageSize imageSize ) {
		return FileUtil.getWallpaperFile( getFileName(), imageSize ).getAbsolutePath();
	}

	/**
	 * Prefixes the absolute path with the file scheme, so a path starting with a slash yields
	 * three slashes after "file:".
	 */
	public String getFileAbsolutePathFileUri( ImageSize imageSize ) {
		return "file://" + getFileAbsolutePath( imageSize );
	}

	/**
	 * Returns null when the file does not exist or cannot be decoded. With
	 * enablePreferQualityOverSpeed false, inSampleSize 2 halves each dimension, so a 1000x800 file
	 * decodes to 500x400; with true the full size is kept.
	 */
	private Bitmap getDrawable( ImageSize imageSize, boolean enablePreferQualityOverSpeed ) {
		Bitmap drawable = null;
		try {
			File file = new File( getFileAbsolutePath( imageSize ) );
			if ( file.exists() ) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPreferQualityOverSpeed = false;
				options.inMutable = true;
				if ( !enablePreferQualityOverSpeed ) {
					options.inSampleSize = 2;
				}
				drawable = BitmapFactory.decodeFile( file.getAbsolutePath(), options );
			}
		} catch ( OutOfMemoryError e ) {
			GaReporter.event( "OOM", "OOM while getDrawableThumbnail" );
			Crash.report( new Exception( e ), "OutOfMemoryError: Failed first attempt to load image" );
			drawable = null;
			// Retry with a cheaper pixel format and a stronger downsampling
			File file = new File( getFileAbsolutePath( imageSize ) );
			if ( file.exists() ) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPreferQualityOverSpeed = false;
				options.inMutable = true;
				// For a 1000x800 file, the retry with RGB_565 at 2 bytes per pixel and
				// inSampleSize 4 gives 250x200, about 100,000 bytes instead of 3,200,000 at full
				// size in ARGB_8888.
				options.inSampleSize = 4;
				drawable = BitmapFactory.decodeFile( file.getAbsolutePath(), options );
			}
		}
		return drawable;
	}

	public BitmapDrawable getDrawableThumbnail( Resources resources ) {
		// Passing true decodes the thumbnail file at its stored size; whatever getDrawable
		// returns, null included, is wrapped.
		return new BitmapDrawable( resources, getDrawable( ImageSize.Thumbnail, true ) );
	}

	public CT getMainCondition() {
		return mainCondition;
	}

	@Override
	public boolean equals( Object o ) {
		// Records are equal only when they have the same concrete class and the same rowId, so
		// type, file and condition are ignored, and a DbImageTime and a DbImageWeather with equal
		// rowId are not equal.
		if ( this == o ) return true;
		if ( o == null || getClass() != o.getClass() ) return false;

		DbImage< ? > dbImage = (DbImage< ? >) o;

		return ( rowId == dbImage.rowId );

	}

	@Override
	public int hashCode() {
		// Folds the 64-bit rowId into an int the same way Long.hashCode does, consistent with
		// equals; rowId 5 hashes to 5.
		return (int) ( rowId ^ ( rowId >>> 32 ) );
	}

	public static class ImageFromDbBuilder< CT extends Condition > {

		public long rowId;
		public WallpaperType type;
		public String fileName;
		public boolean isDefault;
		public CT mainCondition;

		/**
		 * Leaves every field at its default (0, null, false) for tests to assign before build.
		 */
		@VisibleForTesting
		public ImageFromDbBuilder() {
		}

		/**
		 * Reads the id, type_id, filename and is_default columns of the current cursor row;
		 * is_default is true only for the value 1.
		 */
		public ImageFromDbBuilder( CT mainCondition, final Cursor wallpaperCursor ) {
			this.mainCondition = mainCondition;
			this.rowId = wallpaperCursor.getLong( wallpaperCursor.getColumnIndex( "id" ) );
			this.type = WallpaperType.fromCode( wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "type_id" ) ) );
			this.fileName = wallpaperCursor.getString( wallpaperCursor.getColumnIndex( "filename" ) );
			this.isDefault = wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "is_default" ) ) == 1;
		}

		public ImageFromDbBuilder( final Cursor wallpaperCursor ) {
			// Same reads as the other constructor, but with no condition, so getMainCondition on
			// the built record returns null.
			this.mainCondition = null;
			this.rowId = wallpaperCursor.getLong( wallpaperCursor.getColumnIndex( "id" ) );
			this.type = WallpaperType.fromCode( wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "type_id" ) ) );
			this.fileName = wallpaperCursor.getString( wallpaperCursor.getColumnIndex( "filename" ) );
			this.isDefault = wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "is_default" ) ) == 1;
		}

		public DbImage< CT > build() {
			return new DbImage<>( this );
		}
	}
}
