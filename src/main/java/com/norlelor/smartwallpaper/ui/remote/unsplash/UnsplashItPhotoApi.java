/*
 * A public-field record that the list call is deserialized into, one instance per photo, with
 * snake_case names mirroring the response fields.
 */
package com.norlelor.smartwallpaper.ui.remote.unsplash;

public class UnsplashItPhotoApi {

    public String format;
    public long width;
    public long height;
    public String filename;
    public long id;
    public String author;
    public String author_url;
    public String post_url;
}
