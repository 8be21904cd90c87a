/*
 * Builds an UnsplashPhoto from each cursor row of a list query by passing the cursor to
 * UnsplashPhoto's constructor.
 */
package com.norlelor.smartwallpaper.database;

import android.database.Cursor;

import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;

class UnsplashPhotoMapper implements RowListMapper<UnsplashPhoto> {

    final ImageDao dao;

    UnsplashPhotoMapper(ImageDao dao) {
        this.dao = dao;
    }

    @Override
    public UnsplashPhoto map(Cursor c) {
        return new UnsplashPhoto(c);
    }
}
