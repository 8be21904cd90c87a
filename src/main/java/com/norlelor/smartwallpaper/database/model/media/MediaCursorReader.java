/*
 * Reads one cursor row's id, opt_1, opt_5, opt_6, opt_7 and filename columns into fields that the
 * Media constructor then copies. toMedia builds the Media from that snapshot. Every one of those
 * column names must be present in the query's projection.
 */
package com.norlelor.smartwallpaper.database.model.media;

import android.database.Cursor;

public class MediaCursorReader {

    String authorUrl;
    String authorName;
    @Deprecated
    public String fileName;
    public String uniqueKey;
    int mediaType;
    public long id;

    public MediaCursorReader(Cursor c) {
        id = c.getLong(c.getColumnIndex("id"));
        mediaType = c.getInt(c.getColumnIndex("opt_5"));
        uniqueKey = c.getString(c.getColumnIndex("opt_1"));
        authorName = c.getString(c.getColumnIndex("opt_6"));
        authorUrl = c.getString(c.getColumnIndex("opt_7"));
        fileName = c.getString(c.getColumnIndex("filename"));
    }

    public Media toMedia() {
        return new Media(this);
    }

}
