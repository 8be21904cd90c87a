/*
 * Hook that DoubleTapController invokes when it reports a recognized double tap.
 */
package com.norlelor.smartwallpaper.wallpaper.gesture;

public interface DoubleTapCallback {
    void onDoubleTap();
}
