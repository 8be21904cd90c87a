/*
 * Turns one cursor row into a condition entry. The entry pairs a Media, built by
 * MediaCursorReader, with the TimeSlot that TimeSlot.fromCursor reads from the same row.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.TimeSlot;

class ImageRowMapper implements RowListMapper<ConditionEntry<TimeSlot>> {

    final DatabaseAccessor database;

    ImageRowMapper(final DatabaseAccessor database) {
        this.database = database;
    }

    @Override
    public ConditionEntry<TimeSlot> map(final Cursor cursor) {
        // Media and time slot are both read from this one row, so the query must select the
        // columns both readers use.
        Media media = new MediaCursorReader(cursor).toMedia();
        TimeSlot timeSlot = TimeSlot.fromCursor(cursor);
        ConditionEntry<TimeSlot> entry = new ConditionEntry<>(media, timeSlot);
        return entry;
    }
}
