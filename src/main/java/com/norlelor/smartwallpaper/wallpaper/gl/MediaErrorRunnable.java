/*
 * Delivers a failed load's error code to the slot's LoadCallback; because it is posted through
 * that callback, onFail runs as a host task.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

/*package*/ class MediaErrorRunnable implements Runnable {

    final MediaBitmapSubscriber subscriber;
    final GLLiveWallpaperBitmapLoader.BitmapLoadException exception;

    MediaErrorRunnable(MediaBitmapSubscriber subscriber, GLLiveWallpaperBitmapLoader.BitmapLoadException exception) {
        this.subscriber = subscriber;
        this.exception = exception;
    }

    @Override
    public void run() {
        subscriber.callback.onFail(exception.errorCode);

    }
}
