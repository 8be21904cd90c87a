/*
 * Callback that converts one cursor row for queryList. Returning null drops that row.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

public interface RowListMapper<T> {

    T map(Cursor cursor);

}
