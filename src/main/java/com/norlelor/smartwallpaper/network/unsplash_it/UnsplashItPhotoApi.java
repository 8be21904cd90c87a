/*
 * Plain holder for one photo record whose fields UnsplashItSourcePhoto copies, deriving its image
 * id from post_url.
 */
package com.norlelor.smartwallpaper.network.unsplash_it;

@Deprecated
public class UnsplashItPhotoApi {
    public long width;
    public long height;
    public String filename;
    public long id;
    public String author;
    public String author_url;
    public String format;
    public String post_url;
}
