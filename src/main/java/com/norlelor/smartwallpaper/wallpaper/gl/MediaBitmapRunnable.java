package com.norlelor.smartwallpaper.wallpaper.gl;

import android.graphics.Bitmap;

/*package*/ class MediaBitmapRunnable implements Runnable {

    final MediaBitmapSubscriber subscriber;
    final Bitmap bitmap;

    MediaBitmapRunnable(MediaBitmapSubscriber subscriber, Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Load the picture into a texture
        subscriber.slot.pictures[0] = new GLTexture(bitmap);
        subscriber.slot.destroyed = false;

        // Make sure we clear the bitmap from memory
        bitmap.recycle();
        System.gc();

        subscriber.callback.onLoaded();
    }
}
