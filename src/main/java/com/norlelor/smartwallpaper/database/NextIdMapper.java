/*
 * Reads a long from the first column and returns it plus one, so 41 becomes 42.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

class NextIdMapper implements RowMapper<Long> {

    final ImageDao dao;

    NextIdMapper(ImageDao dao) {
        this.dao = dao;
    }

    @Override
    public Long map(Cursor c) {
        Long id = c.getLong(0);
        id += 1;
        return id;
    }
}
