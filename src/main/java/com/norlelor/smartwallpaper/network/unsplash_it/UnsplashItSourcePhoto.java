/*
 * Builds a photo description from either a database cursor or an API record, derives an image
 * string id from the post URL's last path segment, and uses that id to form image addresses.
 */
package com.norlelor.smartwallpaper.network.unsplash_it;

import android.database.Cursor;
import android.net.Uri;

@Deprecated
public class UnsplashItSourcePhoto {
    public long width;
    public long height;
    public String filename;
    public long unsplashItId;
    public String author;
    public String postUrl;
    public String unsplashImageStringId;
    public String authorUrl;

    /**
     * postUrl is read from the cursor so that extractUnsplashImageStringId can derive the
     * image string id from it.
     */
    public UnsplashItSourcePhoto(Cursor cursor) {
        // This constructor never reads filename or unsplashItId, so they stay null and 0.
        width = cursor.getLong(cursor.getColumnIndex("width"));
        height = cursor.getLong(cursor.getColumnIndex("height"));
        author = cursor.getString(cursor.getColumnIndex("author"));
        authorUrl = cursor.getString(cursor.getColumnIndex("author_url"));
        postUrl = cursor.getString(cursor.getColumnIndex("post_url"));

        unsplashImageStringId = extractUnsplashImageStringId(postUrl);
    }

    public UnsplashItSourcePhoto(UnsplashItPhotoApi unsplashItPhotoApi) {
        width = unsplashItPhotoApi.width;
        height = unsplashItPhotoApi.height;
        filename = unsplashItPhotoApi.filename;
        unsplashItId = unsplashItPhotoApi.id;
        author = unsplashItPhotoApi.author;
        authorUrl = unsplashItPhotoApi.author_url;
        postUrl = unsplashItPhotoApi.post_url;
        unsplashImageStringId = extractUnsplashImageStringId(unsplashItPhotoApi.post_url);
    }

    private String extractUnsplashImageStringId(String postUrl) {
        // Takes the text after the last slash, so ".../photos/abc123" gives "abc123". With no
        // slash, lastIndexOf returns -1 and substring(0) returns the whole string. A null postUrl
        // throws NullPointerException.
        return postUrl.substring(postUrl.lastIndexOf("/") + 1);
    }

    public Uri getImageRawUriThumbnail(int width, int height ) {
        // Appends "/WxH" to the base address, so id "abc123" with 400 and 300 ends in
        // "abc123/400x300".
        return Uri.parse("https://source.unsplash.com/" + unsplashImageStringId + "/" + width + "x" + height);
    }

    public String getImageRawUrl() {
        return "https://source.unsplash.com/" + unsplashImageStringId;
    }

    public boolean isVertical() {
        // A square image, where height equals width, counts as not vertical.
        return height > width;
    }

}
