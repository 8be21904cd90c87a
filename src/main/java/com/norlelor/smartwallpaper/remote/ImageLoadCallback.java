/*
 * Updates the photo screen when its image load ends. The loader is hidden in both cases, while the
 * warning area appears only on failure, and a failure is also logged as an analytics anomaly.
 */
package com.norlelor.smartwallpaper.remote;

import android.net.Uri;
import android.view.View;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.image.ImageCallback;

class ImageLoadCallback implements ImageCallback {

    final UnsplashActivity activity;

    ImageLoadCallback(UnsplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Uri imageUri) {
        activity.warningContainer.setVisibility(View.GONE);
        activity.loader.setVisibility(View.GONE);
    }

    @Override
    public void onImageLoadFailed(Uri imageUri) {
        activity.warningContainer.setVisibility(View.VISIBLE);
        activity.loader.setVisibility(View.GONE);
        AnalyticsLogger.logAnomaly("Failed to load Unsplash image");
    }
}
