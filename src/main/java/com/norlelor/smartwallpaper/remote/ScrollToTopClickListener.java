/*
 * Click handler that jumps the image list back to its first item without a smooth scroll.
 */
package com.norlelor.smartwallpaper.remote;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {

    final UnsplashListImagesActivity activity;

    ScrollToTopClickListener(UnsplashListImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.imagesList.scrollToPosition(0);
    }
}
