/*
 * Image-load callback for ImageActivity that hides the loader in both cases. On failure it also
 * shows a warning with the file path and logs an analytics event.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.net.Uri;
import android.view.View;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.image.ImageCallback;

class ImageLoadListener implements ImageCallback {
    final ImageActivity activity;

    ImageLoadListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Uri imageUri) {
        activity.warningView.setVisibility(View.GONE);
        activity.loader.setVisibility(View.GONE);
    }

    @Override
    public void onImageLoadFailed(Uri imageUri) {
        String imagePath = activity.imageToVisualize.getFileAbsolutePath();

        // The path line is appended only when getFileAbsolutePath returns non-null; when that
        // lookup fails, the bare message is shown.
        activity.warningView.setText(activity.getString(R.string.impossible_to_visualize) + (imagePath != null ? ":\n\n" + imagePath : ""));
        activity.warningView.setVisibility(View.VISIBLE);
        activity.loader.setVisibility(View.GONE);

        AnalyticsLogger.logEvent("Image not visible", null);
    }
}
