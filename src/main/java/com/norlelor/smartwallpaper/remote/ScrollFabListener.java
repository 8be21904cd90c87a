/*
 * Shows the activity's floating button once the first visible item is past position 15, so
 * position 16 shows it and 15 hides it.
 */
package com.norlelor.smartwallpaper.remote;

class ScrollFabListener implements ScrollPositionListener {

    final UnsplashListImagesActivity activity;

    ScrollFabListener(UnsplashListImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int position) {
        if (position > 15) {
            activity.fab.show();
        }
        else {
            activity.fab.hide();
        }
    }
}
