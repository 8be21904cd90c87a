/*
 * Click handler that asks the photo activity to load its image again.
 */
package com.norlelor.smartwallpaper.remote;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final UnsplashActivity activity;

    RefreshClickListener(UnsplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadImage();
    }
}
