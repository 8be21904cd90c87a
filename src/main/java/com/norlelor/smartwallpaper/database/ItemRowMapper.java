/*
 * Maps one cursor row to a ConditionEntry that pairs the row's Media with the TimeSlot read from
 * the same row. Unlike the month, weather and weekday mappers, it sets no day-night key.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.model.TimeSlot;

class ItemRowMapper implements RowMapper<ConditionEntry<TimeSlot>> {

    final ImageDao dao;

    ItemRowMapper(ImageDao dao) {
        this.dao = dao;
    }

    @Override
    public ConditionEntry<TimeSlot> map(Cursor c) {
        ConditionEntry<TimeSlot> result = null;

        Media media = new MediaCursorReader(c).toMedia();
        TimeSlot timeOfDay = TimeSlot.fromCursor(c);
        result = new ConditionEntry<TimeSlot>(media, timeOfDay);

        return result;
    }

}
