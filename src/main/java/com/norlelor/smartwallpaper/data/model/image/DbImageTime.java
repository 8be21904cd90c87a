/*
 * Time-condition image record. Unlike the other builders, it gets its TimeCondition from
 * TimeCondition.fromCursor, which reads the whole row rather than one column.
 */
package com.norlelor.smartwallpaper.data.model.image;

import android.database.Cursor;
import android.support.annotation.VisibleForTesting;

import com.norlelor.smartwallpaper.condition.TimeCondition;

public class DbImageTime extends DbImage< TimeCondition > {

	public DbImageTime( TimeImageFromDbBuilder builder ) {
		super( builder );
	}

	public static class TimeImageFromDbBuilder extends DbImage.ImageFromDbBuilder< TimeCondition > {

		public TimeImageFromDbBuilder( final Cursor wallpaperCursor ) {
			super( TimeCondition.fromCursor( wallpaperCursor ), wallpaperCursor );
		}

		/**
		 * Leaves every field at its default for tests to assign before build.
		 */
		@VisibleForTesting
		public TimeImageFromDbBuilder() {
		}

		@Override
		public DbImageTime build() {
			return new DbImageTime( this );
		}
	}

}
