/*
 * Runnable posted by the refresher's handler: when it fires, it asks the owning refresher to
 * refresh the wallpaper unless a load is still in progress.
 */
package com.norlelor.smartwallpaper.wallpaper;

import com.norlelor.lib.log.Logger;

class ContinuousCheck implements Runnable {

    final WallpaperRefresher owner;

    ContinuousCheck(WallpaperRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean isLoading = owner.isLoading();

        Logger.logDebug("ContinuousCheck. IsLoading: " + isLoading);

        if (!isLoading) {
            owner.refreshWallpaper();
        }
    }
}
