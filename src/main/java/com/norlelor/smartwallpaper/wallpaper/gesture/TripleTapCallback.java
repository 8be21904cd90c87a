/*
 * Hook that TripleTapController invokes once three quick taps have been counted.
 */
package com.norlelor.smartwallpaper.wallpaper.gesture;

public interface TripleTapCallback {
    void onTripleTap();
}
