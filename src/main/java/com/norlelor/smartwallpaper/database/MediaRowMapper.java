/*
 * Converts the cursor's current row into a Media through MediaCursorReader, so the row must carry
 * the columns that reader expects.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database.model.media.MediaCursorReader;

class MediaRowMapper implements RowMapper<Media> {

    final ImageDao dao;

    MediaRowMapper(ImageDao dao) {
        this.dao = dao;
    }

    @Override
    public Media map(Cursor c) {
        return new MediaCursorReader(c).toMedia();
    }

}
