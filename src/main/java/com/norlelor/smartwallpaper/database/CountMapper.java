/*
 * Returns the first column of the cursor's current row as an int, for single-value queries such as
 * counts.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

class CountMapper implements RowMapper<Integer> {

    final ImageDao dao;

    CountMapper(ImageDao dao) {
        this.dao = dao;
    }

    @Override
    public Integer map(Cursor c) {
        return c.getInt(0);
    }
}
