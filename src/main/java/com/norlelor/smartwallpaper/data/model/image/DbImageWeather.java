/*
 * Weather-based image record. Its builder decodes a WeatherCondition from column param_1 and a
 * DayOrNight from param_2, on top of the common columns read by DbImage.ImageFromDbBuilder, and
 * build returns a DbImageWeather.
 */
package com.norlelor.smartwallpaper.data.model.image;

import android.database.Cursor;

import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.WeatherCondition;

public class DbImageWeather extends DbImageDoubleCondition< WeatherCondition, DayOrNight > {

	public DbImageWeather( WeatherImageFromDbBuilder builder ) {
		// Fields are copied one by one so that dayOrNight, which the base builder type does not
		// hold, reaches DbImageDoubleCondition.
		super( builder.rowId, builder.type, builder.isDefault, builder.fileName, builder.mainCondition, builder.dayOrNight );
	}

	public static class WeatherImageFromDbBuilder extends DbImage.ImageFromDbBuilder< WeatherCondition > {

		public DayOrNight dayOrNight;

		public WeatherImageFromDbBuilder( final Cursor wallpaperCursor ) {
			// The condition is decoded inline because it is an argument of the super constructor
			// call, which has to come first in the constructor.
			super( WeatherCondition.fromCode( wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "param_1" ) ) ), wallpaperCursor );
			this.dayOrNight = DayOrNight.fromCode( wallpaperCursor.getInt( wallpaperCursor.getColumnIndex( "param_2" ) ) );
		}

		@Override
		public DbImageWeather build() {
			return new DbImageWeather( this );
		}

	}

}
