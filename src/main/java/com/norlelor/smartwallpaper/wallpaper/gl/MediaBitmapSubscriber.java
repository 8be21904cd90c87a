/*
 * Receives the bitmap from GLPictureSlot.loadMessage on the main thread, records its size on the
 * renderer, clears the slot's old textures and posts MediaBitmapRunnable to upload it. On failure
 * it logs the error, marks the slot unloaded and posts MediaErrorRunnable.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.graphics.Bitmap;

import com.norlelor.smartwallpaper.App;

import rx.Subscriber;

/*package*/ class MediaBitmapSubscriber extends Subscriber<Bitmap> {

    final GLPictureSlot slot;
    final LoadCallback callback;

    MediaBitmapSubscriber(GLPictureSlot slot, LoadCallback callback) {
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public void onNext(final Bitmap bitmap) {
        // Set before the texture exists, so onTexturesLoaded projects with the new aspect.
        slot.renderer.imageWidth = bitmap.getWidth();
        slot.renderer.imageHeight = bitmap.getHeight();
        slot.renderer.imageAspect = (slot.renderer.imageWidth * 1f / slot.renderer.imageHeight);

        slot.destroyAllPictures();
        callback.post(new MediaBitmapRunnable(this, bitmap));
    }

    @Override
    public void onError(Throwable e) {
        GLLiveWallpaperBitmapLoader.BitmapLoadException exception = (GLLiveWallpaperBitmapLoader.BitmapLoadException) e;

        App.getInstance().getCrashLogger().logError(exception, "GLImageRenderer.loadGLPictureWithMessage.fail");

        slot.loaded = false;

        // The exception's errorCode reaches LoadCallback.onFail through this runnable.
        callback.post(new MediaErrorRunnable(this, exception));
    }

    @Override
    public void onCompleted() {
    }
}
