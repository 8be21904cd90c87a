/*
 * Decodes an image file at reduced size and wraps the bitmap. loadFromFile, the only way to get an
 * instance, either returns one holding a decoded bitmap or throws.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.annotation.TargetApi;
import android.app.WallpaperColors;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.File;
import java.io.IOException;

/**
 * A small sampled copy of the wallpaper image, from which the system colours are computed.
 */
public class WallpaperBitmap {

    private static final int SAMPLE_SIZE = 8;

    private final Bitmap bitmap;

    private WallpaperBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static WallpaperBitmap loadFromFile(Context context, File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes every eighth pixel in each direction, so a 4000x3000 file becomes about 500x375,
        // one sixty-fourth of the pixels.
        options.inSampleSize = SAMPLE_SIZE;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // BitmapFactory returns null instead of throwing for a missing or undecodable file; that
        // becomes an IOException naming the file.
        if (bitmap == null) {
            throw new IOException("Unable to decode " + file);
        }
        return new WallpaperBitmap(bitmap);
    }

    public boolean isValid() {
        // Guards against a bitmap that was recycled elsewhere or decoded to zero size.
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /**
     * WallpaperColors exists only from API 27 on, and TargetApi only silences the lint check, so
     * callers have to check the version first.
     */
    @TargetApi(Build.VERSION_CODES.O_MR1)
    public WallpaperColors toWallpaperColors() {
        return WallpaperColors.fromBitmap(bitmap);
    }
}
