/*
 * Immutable pairing of a wallpaper type with a selected flag, read from one database row. The
 * nested builder's constructor reads the current Cursor row, and build copies the builder's fields
 * into a new instance.
 */
package com.norlelor.smartwallpaper.data.model;

import android.database.Cursor;

import com.norlelor.smartwallpaper.wallpaper.WallpaperType;

public class DbWallpaperType {

	private final WallpaperType mWallpaperType;
	private final boolean mIsSelected;

	private DbWallpaperType( DbWallpaperTypeBuilder builder ) {
		mWallpaperType = builder.wallpaperType;
		mIsSelected = builder.isSelected;
	}

	public WallpaperType getWallpaperType() {
		return mWallpaperType;
	}

	public boolean isSelected() {
		return mIsSelected;
	}

	public static class DbWallpaperTypeBuilder {

		public WallpaperType wallpaperType;
		public boolean isSelected;

		public DbWallpaperTypeBuilder(final Cursor accountTypeCursor) {
			// The id column holds the integer code that WallpaperType.fromCode maps to a type; the
			// cursor has to be positioned on a row.
			this.wallpaperType = WallpaperType.fromCode( accountTypeCursor.getInt( accountTypeCursor.getColumnIndex( "id" ) ) );
			// Only a stored value of 1 counts as selected; 0 or any other value gives false.
			this.isSelected = accountTypeCursor.getInt( accountTypeCursor.getColumnIndex( "selected" ) ) == 1;
		}

		public DbWallpaperType build() {
			return new DbWallpaperType( this );
		}
	}

}
