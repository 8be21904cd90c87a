/*
 * Callback that converts a cursor's current row into one value, as querySingle uses it.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

public interface RowMapper<T> {

    T map(Cursor cursor);

}
