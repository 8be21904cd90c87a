/*
 * Maps one cursor row to a ConditionEntry that pairs the row's Media with its MonthCondition, and
 * sets the row's DayNightCondition as the entry key through setKey. The cursor must contain the
 * media columns that MediaCursorReader reads, plus the columns that both condition types read.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.MonthCondition;

class FileEntryMapper implements RowMapper<ConditionEntry<MonthCondition>> {

    final ImageDao dao;

    FileEntryMapper(ImageDao dao) {
        this.dao = dao;
    }

    @Override
    public ConditionEntry<MonthCondition> map(Cursor c) {
        ConditionEntry<MonthCondition> result;

        Media image = new MediaCursorReader(c).toMedia();
        MonthCondition month = MonthCondition.fromCursor(c);
        DayNightCondition dayNight = DayNightCondition.fromCursor(c);

        result = new ConditionEntry<MonthCondition>(image, month).setKey(dayNight);
        return result;
    }

}
