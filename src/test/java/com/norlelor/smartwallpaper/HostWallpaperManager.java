/*
 * Supplies a wallpaper drawable in tests by answering WallpaperManager.getDrawable from the
 * bitmaps the shadow has stored.
 */
package com.norlelor.smartwallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * The host's phone always has a wallpaper: the one set last, else its plain default image.
 * Robolectric's WallpaperManager has no wallpaper service, so getDrawable is answered here
 * (robolectric.properties registers this shadow).
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        // Whatever was last set as the system wallpaper through the shadow is returned first.
        Bitmap wallpaper = getBitmap(WallpaperManager.FLAG_SYSTEM);
        if (wallpaper == null) {
            // The fallback is a 1080 × 1920 ARGB_8888 bitmap filled dark gray and built anew on
            // each call, so callers always get a non-null drawable.
            wallpaper = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            wallpaper.eraseColor(Color.DKGRAY);
        }
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }
}
