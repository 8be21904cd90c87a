/*
 * Transaction body that inserts each given Unsplash photo into the unsplash_remote_image table. It
 * skips any photo that the dao reports as already stored, and builds the column values with
 * ValuesBuilder.
 */
package com.norlelor.smartwallpaper.database;

import android.content.ContentValues;

import com.norlelor.smartwallpaper.database2.ValuesBuilder;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;

import java.util.List;

class UnsplashSaveTask implements TransactionBody {

    final List photos;
    final ImageDao dao;

    UnsplashSaveTask(ImageDao dao, List photos) {
        this.dao = dao;
        this.photos = photos;
    }

    @Override
    public void run() {
        // The list is cast unchecked, so an element that is not an UnsplashPhoto throws
        // ClassCastException in this loop.
        for (UnsplashPhoto photo : (List<UnsplashPhoto>) this.photos) {
            if (!dao.existsUnsplashPhoto(photo)) {
                ContentValues values = ValuesBuilder.unsplashPhotoValues(photo);
                dao.insert("unsplash_remote_image", values);
            }
        }

    }
}
