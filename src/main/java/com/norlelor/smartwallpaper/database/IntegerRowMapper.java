/*
 * Maps a cursor row to the Integer held in its first column.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

class IntegerRowMapper implements RowListMapper<Integer> {

    final DatabaseAccessor database;

    IntegerRowMapper(final DatabaseAccessor database) {
        this.database = database;
    }

    @Override
    public Integer map(final Cursor cursor) {
        // Index 0 is read, so the query's first selected column must hold the value.
        int value = cursor.getInt(0);
        return value;
    }
}
