/*
 * Random-condition image record. Its builder decodes column param_1 through RandomCondition.fromid
 * and otherwise reuses the common cursor reads and DbImage's builder constructor.
 */
package com.norlelor.smartwallpaper.data.model.image;

import android.database.Cursor;

import com.norlelor.smartwallpaper.condition.RandomCondition;

public class DbImageRandom extends DbImage< RandomCondition > {

	public DbImageRandom( RandomImageFromDbBuilder builder ) {
		super( builder );
	}

	public static class RandomImageFromDbBuilder extends DbImage.ImageFromDbBuilder< RandomCondition > {

		public RandomImageFromDbBuilder( final Cursor wallpaperCursor ) {
			super( RandomCondition.fromid( wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "param_1" ) ) ), wallpaperCursor );
		}

		@Override
		public DbImageRandom build() {
			return new DbImageRandom( this );
		}
	}

}
