/*
 * Maps one cursor row to a month condition entry. The Media and the MonthCondition form the entry,
 * and the DayNightCondition read from the same row is attached as its key.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.MonthCondition;

class NightConditionRowMapper implements RowListMapper<ConditionEntry<MonthCondition>> {

    final DatabaseAccessor database;

    NightConditionRowMapper(final DatabaseAccessor database) {
        this.database = database;
    }

    @Override
    public ConditionEntry<MonthCondition> map(final Cursor cursor) {
        Media media = new MediaCursorReader(cursor).toMedia();
        MonthCondition month = MonthCondition.fromCursor(cursor);
        DayNightCondition dayNight = DayNightCondition.fromCursor(cursor);
        // setKey returns the entry, so the keyed entry is what map hands back; without this call
        // the day/night part of the row would be dropped.
        ConditionEntry<MonthCondition> entry = new ConditionEntry<>(media, month).setKey(dayNight);
        return entry;
    }
}
