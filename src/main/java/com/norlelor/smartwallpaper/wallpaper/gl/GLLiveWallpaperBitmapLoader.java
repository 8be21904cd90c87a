/*
 * Decodes bitmaps for the GL wallpaper, downsampling and optionally transforming them, and retries
 * with coarser sampling when memory runs out. It also builds lazy rx Observables. Each one hands
 * this loader, a media item or wallpaper error info, and a target surface size to an OnSubscribe
 * class that does the loading when subscribed.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.wallpaper.SurfaceSize;
import com.norlelor.smartwallpaper.wallpaper.WallpaperErrorInfo;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GLLiveWallpaperBitmapLoader {

    Context context;

    GLLiveWallpaperBitmapLoader(Context context) {
        this.context = context;
    }

    /**
     * Decodes with the given sample size and applies the transform with filtering. On
     * OutOfMemoryError it retries from the stream's start with twice the sample size. For example,
     * 1 becomes 2, then 4.
     */
    final Bitmap decodeSampled(InputStream inputStream, Matrix transform, BitmapFactory.Options options, int nextSampleSize) throws IOException {
        Bitmap result;
        // Writes into the caller's options, so after a retry the same Options object holds the
        // larger sample size.
        options.inSampleSize = nextSampleSize;
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        // Marking with the largest limit keeps every byte read so far, so reset can rewind to the
        // start after a partial decode.
        inputStream.mark(Integer.MAX_VALUE);
        try {
            Bitmap b = BitmapFactory.decodeStream(inputStream, null, options);
            if (transform != null) {
                // Filtering smooths the result when the matrix scales or rotates.
                result = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), transform, true);
            } else {
                result = b;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Retry with a doubled sample size to use less memory
            inputStream.reset();
            // The stream is already mark-capable here, so the retry marks the same start again
            // instead of wrapping it a second time.
            result = decodeSampled(inputStream, transform, options, nextSampleSize * 2);
        }
        return result;
    }

    public rx.Observable<Bitmap> createLoadObservable(final Media media, final SurfaceSize targetSize) {
        // Logged as soon as the observable is built; Observable.create does no loading until
        // something subscribes.
        App.getInstance().getCrashLogger().log("getLoadBitmapObservable [" + (media != null ? media.toString() : "null") + "]");
        return rx.Observable.create(new MediaBitmapLoadOnSubscribe(this, media, targetSize));
    }


    public rx.Observable<Bitmap> createLoadObservableFromWallpaper(final WallpaperErrorInfo errorInfo, final SurfaceSize targetSize) {
        return rx.Observable.create(new BitmapLoadOnSubscribe(this, errorInfo, targetSize));
    }

    public static class BitmapLoadException extends Exception {

        int errorCode;

        public BitmapLoadException(Exception e, int errorCode) {
            // Example: errorCode 3 with a cause message of "timeout" gives "E3 Failed to load
            // wallpaper bitmap: timeout".
            super("E" + errorCode + " Failed to load wallpaper bitmap: " + e.getMessage());
            this.errorCode = errorCode;
        }
    }

}
