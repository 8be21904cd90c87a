/*
 * LoadCallback for message loads, including the fallback after a failed image. Success starts the
 * crossfade; failure has no fallback and only frees the next slot and clears loading.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import com.norlelor.lib.log.Logger;

/*package*/ class WallMessageCallback implements LoadCallback {

    final GLWallpaperRenderer renderer;

    WallMessageCallback(GLWallpaperRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onLoaded() {
        Logger.logMessage("GLr.loadWallMessage ... done");
        renderer.onTexturesLoaded();
        renderer.endLoading();
    }

    @Override
    public void onFail(int errorCode) {
        Logger.logMessage("GLr.loadWallMessage.onGLPictureFail:" + errorCode);
        renderer.nextPicture.destroyAllPictures();
        renderer.endLoading();
    }

    @Override
    public void post(Runnable run) {
        renderer.host.postTask("GLr.loadWallMessage", run);
    }
}
