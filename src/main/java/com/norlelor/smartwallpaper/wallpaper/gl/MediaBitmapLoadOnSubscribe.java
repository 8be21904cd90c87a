/*
 * Loads one media item as a Bitmap for an rx Observable. Each subscription reads the image bounds,
 * computes a sample size from the surface, reopens the source and has the loader decode and rotate
 * the image. The result arrives as a single onNext followed by onCompleted. On failure it arrives
 * as one onError that wraps the cause in a BitmapLoadException carrying its code. The loader
 * supplies both the context used to open content URIs and decodeSampled.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.image.BitmapUtils;
import com.norlelor.smartwallpaper.wallpaper.SurfaceSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import rx.Subscriber;

/**
 * Decodes the media sampled down to the surface size (never smaller than it), with its EXIF
 * rotation applied. Error codes: 1 the file can't be opened, 2 it can't be decoded.
 */
/*package*/ class MediaBitmapLoadOnSubscribe implements rx.Observable.OnSubscribe<Bitmap> {

    final GLLiveWallpaperBitmapLoader loader;
    final Media media;
    final SurfaceSize surface;

    MediaBitmapLoadOnSubscribe(GLLiveWallpaperBitmapLoader loader, Media media, SurfaceSize surface) {
        this.loader = loader;
        this.media = media;
        this.surface = surface;
    }

    /**
     * A readable local file is opened directly; anything else goes through the content resolver.
     */
    private InputStream open() throws IOException {
        File file = media.getLocalFile();
        if (file != null && file.canRead()) {
            return new FileInputStream(file);
        }
        return BitmapUtils.openImageStream(loader.context, media.getUri());
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        subscriber.onStart();

        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = open();
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth
            // and outHeight.
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass has consumed this stream, so it is closed and a fresh one is opened
            // for the real decode.
            in.close();

            // The image is the first pair: the largest power of 2 that keeps it above the surface.
            int sampleSize = BitmapUtils.calculateSampleSize(options.outWidth, options.outHeight,
                    surface.getWidth(), surface.getOriginalSurfaceHeight());
            // This must be reset, or the second decode would again return only the bounds.
            options.inJustDecodeBounds = false;

            in = open();
            Bitmap bitmap = loader.decodeSampled(in, BitmapUtils.getExifRotationMatrix(media.getLocalFile()), options, sampleSize);
            if (bitmap == null) {
                // A null result is turned into an IOException so that it is reported with code 2
                // below.
                throw new IOException("Not an image: " + media.getUri());
            }
            subscriber.onNext(bitmap);
            subscriber.onCompleted();

        } catch (FileNotFoundException | SecurityException e) {
            // FileNotFoundException is caught here, ahead of the IOException clause below, and
            // SecurityException ahead of RuntimeException, so both map to code 1.
            subscriber.onError(new GLLiveWallpaperBitmapLoader.BitmapLoadException(e, 1));
        } catch (IOException | RuntimeException e) {
            subscriber.onError(new GLLiveWallpaperBitmapLoader.BitmapLoadException(e, 2));
        } finally {
            // Closes whichever stream is still referenced, including the first one when the bounds
            // pass fails.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
