/*
 * Click handler that makes the list activity check its connection state again.
 */
package com.norlelor.smartwallpaper.remote;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final UnsplashListImagesActivity activity;

    ReloadClickListener(UnsplashListImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.updateConnectionState();
    }
}
