/*
 * LoadCallback for image loads. Success starts the crossfade and clears loading; failure draws an
 * error message for the code into the next slot instead.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.wallpaper.WallpaperErrorInfo;

/*package*/ class WallMediaCallback implements LoadCallback {

    final GLWallpaperRenderer renderer;

    WallMediaCallback(GLWallpaperRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onLoaded() {
        Logger.logMessage("GLr.loadWallMedia");
        renderer.onTexturesLoaded();
        renderer.endLoading();
    }

    @Override
    public void onFail(int errorCode) {
        Logger.logMessage("GLr.loadWallMedia.onGLPictureFail:" + errorCode);
        // mediaFailed makes a later refresh retry the image load through reloadCurrent.
        renderer.mediaFailed = true;
        renderer.nextPicture.destroyAllPictures();
        // The fallback message is loaded into the same next slot, with WallMessageCallback
        // handling its result.
        renderer.loadMessage(WallpaperErrorInfo.forLoadFailure(renderer.context, errorCode));
        renderer.endLoading();
    }

    @Override
    public void post(Runnable run) {
        renderer.host.postTask("GLr.loadWallMedia", run);
    }
}
