/*
 * Receives the photo the user picked from the list.
 */
package com.norlelor.smartwallpaper.remote;

import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;

public interface PhotoSelectListener {
    public void onPhotoSelected(UnsplashPhoto photo);
}
