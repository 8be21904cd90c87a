/*
 * Runs when the crossfade finishes: the loaded next slot becomes current, an empty slot with the
 * old current's type becomes next, the old textures are freed and the renderer's loading flag is
 * cleared.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import com.norlelor.lib.log.Logger;

/*package*/ class CrossfadeEndRunnable implements Runnable {

    final GLWallpaperRenderer renderer;

    CrossfadeEndRunnable(GLWallpaperRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        Logger.logMessage("GLr.CrossfadeAnimator.END!");
        GLPictureSlot pprevious = renderer.currentPicture;
        renderer.currentPicture = renderer.nextPicture;
        renderer.nextPicture = new GLPictureSlot(renderer, renderer.context, pprevious.type);
        pprevious.destroyAllPictures();
        System.gc();
        renderer.endLoading();
    }
}
