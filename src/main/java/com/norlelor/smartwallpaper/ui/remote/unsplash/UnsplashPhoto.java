/*
 * Builds the app's photo model from either a list-call record or a database cursor row, copying
 * the same fields in both cases. Both constructors also derive a string id from the last path
 * segment of the post URL. That id is the base of the two image URLs the model returns: one plain,
 * and one with a width-by-height suffix.
 */
package com.norlelor.smartwallpaper.ui.remote.unsplash;

import android.database.Cursor;

import com.norlelor.lib.tracking.Logcat;

public class UnsplashPhoto {

    public String format;
    public long width;
    public long height;
    public String filename;
    public long unsplashItId;
    public String author;
    public String authorUrl;
    public String postUrl;
    public String unsplashImageStringId;

    public UnsplashPhoto(UnsplashItPhotoApi unsplashItPhotoApi) {

        format = unsplashItPhotoApi.format;
        width = unsplashItPhotoApi.width;
        height = unsplashItPhotoApi.height;
        filename = unsplashItPhotoApi.filename;
        unsplashItId = unsplashItPhotoApi.id;
        author = unsplashItPhotoApi.author;
        authorUrl = unsplashItPhotoApi.author_url;
        postUrl = unsplashItPhotoApi.post_url;

        // The post URL must be non-null here, because the extraction calls substring and
        // lastIndexOf on it.
        unsplashImageStringId = extractUnsplashImageStringId(unsplashItPhotoApi.post_url);
    }

    /**
     * Columns are looked up by name, and getColumnIndex returns -1 for an absent column, so each
     * listed column must be in the cursor's projection.
     */
    public UnsplashPhoto(Cursor c) {

        format = c.getString(c.getColumnIndex("format"));
        width = c.getLong(c.getColumnIndex("width"));
        height = c.getLong(c.getColumnIndex("height"));
        filename = c.getString(c.getColumnIndex("filename"));
        unsplashItId = c.getLong(c.getColumnIndex("unsplash_it_id"));
        author = c.getString(c.getColumnIndex("author"));
        authorUrl = c.getString(c.getColumnIndex("author_url"));
        postUrl = c.getString(c.getColumnIndex("post_url"));

        unsplashImageStringId = extractUnsplashImageStringId(postUrl);
    }

    public String getImageRawUrl() {
        String url = "" + unsplashImageStringId;

        return url;
    }

    public String getImageRawUrlThumbnail(int screenWidth, int screenHeight) {
        // Example: id abc with a 1080 by 1920 screen gives abc/1080x1920.
        String url = unsplashImageStringId + "/" + screenWidth + "x" + screenHeight;
        Logcat.t("url: " + url);

        return url;
    }

    private String extractUnsplashImageStringId(String postUrl) {
        // Takes the text after the last slash, so .../photos/abc yields abc. With no slash,
        // lastIndexOf gives -1 and the whole string is returned.
        return postUrl.substring(postUrl.lastIndexOf("/") + 1);
    }

    public boolean isVertical() {
        // A square image, with equal height and width, counts as not vertical.
        return height > width;
    }
}
