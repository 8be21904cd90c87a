/*
 * Bridges scroll offsets from the gesture listener to the owning refresher's host, which applies
 * the offset to the wallpaper.
 */
package com.norlelor.smartwallpaper.wallpaper;

import com.norlelor.smartwallpaper.wallpaper.input.OffsetListener;

class ScrollListener implements OffsetListener {

    final WallpaperRefresher owner;

    ScrollListener(WallpaperRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void onOffsetChanged(float offset) {
        owner.host.setOffset(offset);
    }
}
