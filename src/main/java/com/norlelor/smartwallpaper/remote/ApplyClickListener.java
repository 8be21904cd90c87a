/*
 * Click handler that starts a download through the activity's download controller and then marks
 * the activity as downloading.
 */
package com.norlelor.smartwallpaper.remote;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {

    final UnsplashActivity activity;

    ApplyClickListener(UnsplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When highQuality is set, null is passed instead of the activity's image dimension.
        activity.downloadController.download(activity.highQuality ? null : activity.imageDimension);
        activity.setDownloading(true);
    }
}
