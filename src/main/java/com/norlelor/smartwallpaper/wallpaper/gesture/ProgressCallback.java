package com.norlelor.smartwallpaper.wallpaper.gesture;

/**
 * Receives the paging progress, which always lies between 0 and 1.
 */
public interface ProgressCallback {
    void onProgressChanged(float progress);
}
