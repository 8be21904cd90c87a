/*
 * Click handler that opens the activity's info view for its current photo.
 */
package com.norlelor.smartwallpaper.remote;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final UnsplashActivity activity;

    ToggleClickListener(UnsplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showInfo(activity.photo);
    }
}
