/*
 * Size-result listener that only passes the size string, which may be null, to the activity's size
 * text.
 */
package com.norlelor.smartwallpaper.remote;

class ErrorMessageListener implements SizeResultListener {

    final UnsplashActivity activity;

    ErrorMessageListener(UnsplashActivity unsplashActivity) {
        this.activity = unsplashActivity;
    }

    @Override
    public void onResult(String sizeString) {
        activity.setSizeText(sizeString);
    }
}
