/*
 * Click handler that cancels the activity's running download through the activity's download
 * controller.
 */
package com.norlelor.smartwallpaper.remote;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener {

    final UnsplashActivity activity;

    ActivityActionClickListener(UnsplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadController.cancel();
    }
}
