package com.norlelor.smartwallpaper.wallpaper.input;

/**
 * Marks a wallpaper host that receives the taps read by the gesture controllers.
 */
public interface GestureHost {
}
