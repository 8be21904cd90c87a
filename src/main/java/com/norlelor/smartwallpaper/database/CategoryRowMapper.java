/*
 * Maps each cursor row of a list query to a Category through Category's cursor constructor.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.database.model.Category;

class CategoryRowMapper implements RowListMapper<Category> {

    final ImageDao dao;

    CategoryRowMapper(ImageDao dao) {
        this.dao = dao;
    }

    @Override
    public Category map(Cursor c) {
        return new Category(c);
    }
}
