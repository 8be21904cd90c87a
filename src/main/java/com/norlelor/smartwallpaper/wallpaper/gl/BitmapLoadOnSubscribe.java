/*
 * Produces one bitmap for an Rx observable by drawing the WallpaperErrorInfo's error picture for
 * the surface's oriented ratio, then pushes it to the subscriber, or pushes an error if drawing
 * throws.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.graphics.Bitmap;

import com.norlelor.smartwallpaper.wallpaper.SurfaceSize;
import com.norlelor.smartwallpaper.wallpaper.WallpaperErrorInfo;

import rx.Subscriber;

/*package*/ class BitmapLoadOnSubscribe implements rx.Observable.OnSubscribe<android.graphics.Bitmap> {

    /**
     * Only its context is read here.
     */
    final GLLiveWallpaperBitmapLoader loader;
    final WallpaperErrorInfo wallpaper;
    final SurfaceSize surface;

    BitmapLoadOnSubscribe(GLLiveWallpaperBitmapLoader loader, WallpaperErrorInfo wallpaper, SurfaceSize surface) {
        this.loader = loader;
        this.wallpaper = wallpaper;
        this.surface = surface;
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {

        subscriber.onStart();

        try {
            // Renders the message bitmap at the surface size.
            Bitmap bitmap = wallpaper.drawErrorBitmap(loader.context, surface.getOrientedRatio());
            subscriber.onNext(bitmap);

        } catch (Exception e) {
            e.printStackTrace();

            // The wrap in BitmapLoadException matters: both bitmap subscribers in this package
            // cast the Throwable they receive to that type to read its errorCode.
            subscriber.onError(new GLLiveWallpaperBitmapLoader.BitmapLoadException(e, 10));

        } finally {
            subscriber.onCompleted();
        }
    }
}
