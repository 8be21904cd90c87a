/*
 * Posted by reloadCurrent; loads the message into the next slot when renderType is 1, the image
 * when it is 0, and does nothing otherwise.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

/*package*/ class ReloadRunnable implements Runnable {

    final GLWallpaperRenderer renderer;

    ReloadRunnable(GLWallpaperRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        if (renderer.renderType == 1) {
            renderer.loadMessage(renderer.message);

        } else if (renderer.renderType == 0) {
            renderer.loadMedia(renderer.image);
        }
    }
}
