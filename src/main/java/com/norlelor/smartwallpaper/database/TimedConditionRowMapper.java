/*
 * Maps one cursor row to a weekday condition entry. Media and Weekday form the entry, and the
 * row's DayNightCondition is set as its key, so the entry carries both the weekday and the
 * day/night parts of the row.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weekday;

class TimedConditionRowMapper implements RowMapper<ConditionEntry<Weekday>> {

    final DatabaseAccessor database;

    TimedConditionRowMapper(final DatabaseAccessor database) {
        this.database = database;
    }

    @Override
    public ConditionEntry<Weekday> map(final Cursor cursor) {
        Media media = new MediaCursorReader(cursor).toMedia();
        Weekday weekday = Weekday.fromCursor(cursor);
        DayNightCondition dayNight = DayNightCondition.fromCursor(cursor);
        // The result of setKey is what gets returned, so the day/night key travels with the entry.
        ConditionEntry<Weekday> entry = new ConditionEntry<>(media, weekday).setKey(dayNight);
        return entry;
    }
}
