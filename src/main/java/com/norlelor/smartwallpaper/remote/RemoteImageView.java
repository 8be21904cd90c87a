/*
 * Contract the presenter uses to show photos and error messages, read and set the list's scroll
 * position, and get an Activity for preference access.
 */
package com.norlelor.smartwallpaper.remote;

import android.app.Activity;

import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;

import java.util.List;

public interface RemoteImageView {
    Activity getView();
    int getListFirstVisibleElement();
    void scrollListToPosition(int topItem);
    void onImagesListLoaded(List<UnsplashPhoto> list);
    void onShowErrorMessage(int resId);
}
