/*
 * Maps one cursor row to a weather condition entry. Media and Weather form the entry, and the
 * DayNightCondition from the same row is attached through setKey.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weather;

class WeatherRowMapper implements RowListMapper<ConditionEntry<Weather>> {

    final DatabaseAccessor database;

    WeatherRowMapper(final DatabaseAccessor database) {
        this.database = database;
    }

    @Override
    public ConditionEntry<Weather> map(final Cursor cursor) {
        Media media = new MediaCursorReader(cursor).toMedia();
        Weather weather = Weather.fromCursor(cursor);
        DayNightCondition dayNight = DayNightCondition.fromCursor(cursor);
        // setKey returns the entry, so the keyed entry is returned. The row must carry media,
        // weather and day/night columns for the three readers.
        ConditionEntry<Weather> entry = new ConditionEntry<>(media, weather).setKey(dayNight);
        return entry;
    }
}
