/*
 * Converts each row of a list query into a ConditionEntry that pairs the row's Media with its
 * Weekday, keyed by the row's DayNightCondition. The cursor must include the media, weekday and
 * day-night columns. The mapper never returns null, so queryList keeps every row.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weekday;

class WallpaperRowMapper2 implements RowListMapper<ConditionEntry<Weekday>> {

    final ImageDao dao;

    WallpaperRowMapper2(ImageDao dao) {
        this.dao = dao;
    }

    @Override
    public ConditionEntry<Weekday> map(Cursor c) {
        Media media = new MediaCursorReader(c).toMedia();
        Weekday weekday = Weekday.fromCursor(c);
        DayNightCondition dayNight = DayNightCondition.fromCursor(c);

        ConditionEntry<Weekday> result = new ConditionEntry<Weekday>(media, weekday).setKey(dayNight);
        return result;
    }

}
