/*
 * Maps one cursor row to a ConditionEntry that pairs the row's Media with its Weather, and keys
 * the entry by the row's DayNightCondition. The row must hold the media columns and the columns
 * that Weather and DayNightCondition read.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weather;

class MediaEntryMapper implements RowMapper<ConditionEntry<Weather>> {

    final ImageDao dao;

    MediaEntryMapper(ImageDao dao) {
        this.dao = dao;
    }


    @Override
    public ConditionEntry<Weather> map(Cursor c) {
        ConditionEntry<Weather> result;

        Media image = new MediaCursorReader(c).toMedia();
        Weather weather = Weather.fromCursor(c);
        DayNightCondition dayNight = DayNightCondition.fromCursor(c);
        result = new ConditionEntry<Weather>(image, weather).setKey(dayNight);
        return result;

    }

}
