/*
 * Callbacks a presenter uses to reach its screen: the hosting Activity, a loaded photo list, and
 * an error message given as a string resource.
 */
package com.norlelor.smartwallpaper.ui.remote;

import android.app.Activity;

import com.norlelor.smartwallpaper.ui.remote.unsplash.UnsplashPhoto;

import java.util.List;

public interface RemoteImageView {
    Activity getView();

    void onImagesListLoaded(List<UnsplashPhoto> finalRemoteList);

    void onShowErrorMessage(int resStringMessage);
}
