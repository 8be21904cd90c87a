package com.norlelor.smartwallpaper.wallpaper.gl;

import android.graphics.Bitmap;

/*package*/ class MessageBitmapRunnable implements Runnable {

    final MessageBitmapSubscriber subscriber;
    final Bitmap bitmap;

    MessageBitmapRunnable(MessageBitmapSubscriber subscriber, Bitmap bitmap) {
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

        subscriber.callback.onLoaded();
    }
}
