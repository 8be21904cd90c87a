/*
 * Handles the bitmap for GLPictureSlot.loadMedia. It records the bitmap's dimensions and aspect on
 * the renderer, clears the slot's previous textures, then posts MessageBitmapRunnable through the
 * callback for the texture upload. On error it logs, marks the slot unloaded, frees its textures
 * and posts MessageErrorRunnable.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.graphics.Bitmap;

import com.norlelor.smartwallpaper.App;

import rx.Subscriber;

/*package*/ class MessageBitmapSubscriber extends Subscriber<Bitmap> {

    final GLPictureSlot slot;
    final LoadCallback callback;

    MessageBitmapSubscriber(GLPictureSlot slot, LoadCallback callback) {
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public void onNext(final Bitmap bitmap) {

        // These checks only report to the crash logger; processing continues with the same bitmap.
        if (bitmap.isRecycled()) {
            App.getInstance().getCrashLogger().logError(new RuntimeException("Recycled bitmap in load GLPicture"));
        }
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            App.getInstance().getCrashLogger().logError(new RuntimeException("Invalid size for bitmap in load GLPicture"));
        }

        slot.renderer.imageWidth = bitmap.getWidth();
        slot.renderer.imageHeight = bitmap.getHeight();
        // A zero height makes this float division infinite, or NaN when the width is also zero.
        slot.renderer.imageAspect = (slot.renderer.imageWidth * 1f / slot.renderer.imageHeight);

        slot.destroyAllPictures();

        callback.post(new MessageBitmapRunnable(this, bitmap));
    }

    @Override
    public void onError(Throwable e) {
        GLLiveWallpaperBitmapLoader.BitmapLoadException exception = (GLLiveWallpaperBitmapLoader.BitmapLoadException) e;
        App.getInstance().getCrashLogger().logError(exception, "GLImageRenderer.loadGLPictureWithBitmap.fail");

        slot.loaded = false;
        // Unlike MediaBitmapSubscriber, this error path also frees the slot's textures.
        slot.destroyAllPictures();

        callback.post(new MessageErrorRunnable(this, exception));
    }

    @Override
    public void onCompleted() {

    }
}
