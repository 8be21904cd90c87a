/*
 * Receives the result of a live wallpaper image load: no wallpaper type selected, a new image, a
 * load error, or no change.
 */
package com.norlelor.smartwallpaper.wallpaper;

public interface LiveWallpaperLoadImageCallback {

    void onNoWallpaperTypeSelected();

    void onNewWallpaperImageLoaded(LiveWallpaperImage image);

    void onErrorLoadingNewWallpaperImage(Throwable error);

    void onNoWallpaperImageChanges();
}
