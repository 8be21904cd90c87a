/*
 * Declares a callback with one method that receives whether the wallpaper image is still the same.
 */
package com.norlelor.smartwallpaper.wallpaper;

public interface LiveWallpaperCheckImageChangeCallback
{
    void onCheckIfTheWallpaperImageChanged(boolean isStillTheSameImage);
}
