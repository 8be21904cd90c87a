/*
 * Callback through which ScrollGestureListener reports the clamped paging progress after each
 * scroll.
 */
package com.norlelor.smartwallpaper.wallpaper.input;

/**
 * Receives the paging progress, which always lies between 0 and 1.
 */
public interface OffsetListener {
    void onOffsetChanged(float progress);
}
