/*
 * Immutable, serializable category value built from a cursor row's id and name columns.
 */
package com.norlelor.smartwallpaper.database.model;

import android.database.Cursor;

import java.io.Serializable;

public class Category implements Serializable {

    private final int id;
    private final String name;

    private Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Category(Cursor c) {
        // The row must include columns named exactly id and name.
        this(c.getInt(c.getColumnIndex("id")),
                c.getString(c.getColumnIndex("name")));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
