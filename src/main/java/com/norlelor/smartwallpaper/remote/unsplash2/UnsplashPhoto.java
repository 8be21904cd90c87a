/*
 * Plain public fields, filled either field by field by the API client or from a database row by
 * the cursor constructor. The remaining methods derive the local file name, the image addresses
 * and the orientation from those fields. Every field is a primitive or a String, so the whole
 * object serializes without extra work.
 */
package com.norlelor.smartwallpaper.remote.unsplash2;

import android.database.Cursor;
import android.net.Uri;

import com.norlelor.smartwallpaper.database2.UnsplashRemoteImageTable;
import com.norlelor.smartwallpaper.image.Dimension;

import java.io.Serializable;

/**
 * One photo of the remote photo API, as listed by the API and cached in the unsplash_remote_image
 * table. Serializable so that the list screen can hand it back in its result intent.
 */
public class UnsplashPhoto implements Serializable {

    public int width;
    public int height;
    public String author;
    public String authorUrl;
    public String unsplashImageStringId;
    /**
     * Stays 0 on the API path; only setDownloadId and the cursor constructor set it.
     */
    public long downloadId;
    public String imageFullSizeUrl;
    public String imageThumbUrl;
    public String imageDownloadUrl;
    public long createdAtMillisec;

    public UnsplashPhoto() {
    }

    public UnsplashPhoto(Cursor c) {
        // Each column is looked up by name, so the cursor must include every column read here.
        unsplashImageStringId = c.getString(c.getColumnIndex(UnsplashRemoteImageTable.UNSPLASH_IMAGE_STRING_ID));
        width = c.getInt(c.getColumnIndex(UnsplashRemoteImageTable.WIDTH));
        height = c.getInt(c.getColumnIndex(UnsplashRemoteImageTable.HEIGHT));
        author = c.getString(c.getColumnIndex(UnsplashRemoteImageTable.AUTHOR));
        authorUrl = c.getString(c.getColumnIndex(UnsplashRemoteImageTable.AUTHOR_URL));
        downloadId = c.getLong(c.getColumnIndex(UnsplashRemoteImageTable.DOWNLOAD_ID));
        createdAtMillisec = c.getLong(c.getColumnIndex(UnsplashRemoteImageTable.CREATED_AT));
        imageFullSizeUrl = c.getString(c.getColumnIndex(UnsplashRemoteImageTable.IMG_URL_FULL));
        imageThumbUrl = c.getString(c.getColumnIndex(UnsplashRemoteImageTable.IMG_URL_THUMB));
        // The download address is stored in the OPT1 column.
        imageDownloadUrl = c.getString(c.getColumnIndex(UnsplashRemoteImageTable.OPT1));
    }

    public String getLocalFileName() {
        // Example: id abc gives unsplash_abc.jpg, and a null id gives unsplash_null.jpg.
        return "unsplash_" + unsplashImageStringId + ".jpg";
    }

    public Dimension getRemoteImageDimension() {
        return new Dimension(width, height);
    }

    public Uri getThumbnailUri(Dimension size) {
        return getImageThumbnailUri(size.width, size.height);
    }

    /**
     * The thumbnail address sized by the image service's w and h parameters.
     */
    public Uri getImageThumbnailUri(int thumbWidth, int thumbHeight) {
        // Example: a size of 1080 by 1920 appends w=1080, h=1920 and fit=crop after any query the
        // stored address already has.
        return Uri.parse(imageThumbUrl).buildUpon()
                .appendQueryParameter("w", String.valueOf(thumbWidth))
                .appendQueryParameter("h", String.valueOf(thumbHeight))
                .appendQueryParameter("fit", "crop")
                .build();
    }

    public Uri getImageFullSizeUri() {
        return Uri.parse(imageFullSizeUrl);
    }

    public boolean isVertical() {
        // A square photo does not count as vertical.
        return height > width;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
