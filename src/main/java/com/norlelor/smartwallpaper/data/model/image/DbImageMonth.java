/*
 * Month-based image record. Its builder decodes a MonthCondition from column param_1 and a
 * DayOrNight from param_2, on top of the common columns read by DbImage.ImageFromDbBuilder, and
 * build returns a DbImageMonth.
 */
package com.norlelor.smartwallpaper.data.model.image;

import android.database.Cursor;

import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.MonthCondition;

public class DbImageMonth extends DbImageDoubleCondition< MonthCondition, DayOrNight > {

	public DbImageMonth( MonthImageFromDbBuilder builder ) {
		// Fields are copied one by one so that dayOrNight, which the base builder type does not
		// hold, reaches DbImageDoubleCondition.
		super( builder.rowId, builder.type, builder.isDefault, builder.fileName, builder.mainCondition, builder.dayOrNight );
	}

	public static class MonthImageFromDbBuilder extends DbImage.ImageFromDbBuilder< MonthCondition > {

		public DayOrNight dayOrNight;

		public MonthImageFromDbBuilder( final Cursor wallpaperCursor ) {
			// The condition is decoded inline because it is an argument of the super constructor
			// call, which has to come first in the constructor.
			super( MonthCondition.fromCode( wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "param_1" ) ) ), wallpaperCursor );
			this.dayOrNight = DayOrNight.fromCode( wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "param_2" ) ) );
		}

		@Override
		public DbImageMonth build() {
			return new DbImageMonth( this );
		}
	}

}
