/*
 * Receives the first visible item position after a scroll.
 */
package com.norlelor.smartwallpaper.remote;

public interface ScrollPositionListener {
    public void onPositionChanged(int firstVisibleItemPosition);
}
