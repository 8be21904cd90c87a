/*
 * Callback that receives a new width and height as two ints.
 */
package com.norlelor.smartwallpaper.ui.common;

public interface SizeChangeListener {
    void onSizeChanged(int w, int h);
}
