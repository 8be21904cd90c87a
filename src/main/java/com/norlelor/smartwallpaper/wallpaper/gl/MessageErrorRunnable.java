/*
 * Passes the error code of a failed loadMedia bitmap to the slot's LoadCallback, running as a task
 * posted through that callback.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

/*package*/ class MessageErrorRunnable implements Runnable {

    final MessageBitmapSubscriber subscriber;
    final GLLiveWallpaperBitmapLoader.BitmapLoadException exception;

    MessageErrorRunnable(MessageBitmapSubscriber subscriber, GLLiveWallpaperBitmapLoader.BitmapLoadException exception) {
        this.subscriber = subscriber;
        this.exception = exception;
    }

    @Override
    public void run() {
        subscriber.callback.onFail(exception.errorCode);

    }
}
