/*
 * Weekday-based image record. Its builder decodes a WeekdayCondition from column param_1 and a
 * DayOrNight from param_2, on top of the common columns read by DbImage.ImageFromDbBuilder, and
 * build returns a DbImageWeekday.
 */
package com.norlelor.smartwallpaper.data.model.image;

import android.database.Cursor;

import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.WeekdayCondition;

public class DbImageWeekday extends DbImageDoubleCondition< WeekdayCondition, DayOrNight > {

	public DbImageWeekday( WeekdayImageFromDbBuilder builder ) {
		// Fields are copied one by one so that dayOrNight, which the base builder type does not
		// hold, reaches DbImageDoubleCondition.
		super( builder.rowId, builder.type, builder.isDefault, builder.fileName, builder.mainCondition, builder.dayOrNight );
	}

	public static class WeekdayImageFromDbBuilder extends DbImage.ImageFromDbBuilder< WeekdayCondition > {

		public DayOrNight dayOrNight;

		public WeekdayImageFromDbBuilder( final Cursor wallpaperCursor ) {
			// The condition is decoded inline because it is an argument of the super constructor
			// call, which has to come first in the constructor.
			super( WeekdayCondition.fromCode( wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "param_1" ) ) ), wallpaperCursor );
			this.dayOrNight = DayOrNight.fromCode( wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "param_2" ) ) );
		}

		@Override
		public DbImageWeekday build() {
			return new DbImageWeekday( this );
		}

	}

}
