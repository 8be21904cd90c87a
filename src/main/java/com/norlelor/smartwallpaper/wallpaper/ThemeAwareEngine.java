/*
 * Concrete refresher that loads images through WallpaperController and tracks theme colors for the
 * system. Loading marks the refresher busy, then hands the condition-based result to an
 * ImageSelectCallback. Theme colors loaded from a file are exposed through getThemeColors, and
 * valid ones trigger a host refresh on API 27 and above.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.annotation.TargetApi;
import android.app.WallpaperColors;
import android.content.Context;
import android.os.Build;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.App;

import java.io.File;
import java.io.IOException;

public class ThemeAwareEngine extends WallpaperRefresher<ResolutionWallpaperImage> {

    private WallpaperBitmap themeColors;

    public ThemeAwareEngine(WallpaperHost<ResolutionWallpaperImage> surfaceGLInterface) {
        super(surfaceGLInterface);
    }

    public void reset() {
    }

    private void applyTheme(WallpaperBitmap swatches) {
        // The new swatches replace the old ones even when they are invalid, and getThemeColors
        // then returns null.
        themeColors = swatches;

        if (hasThemeColors()) {
            Logger.logMessage("refreshLiveWallpaperThemeColors");

            if (Build.VERSION.SDK_INT >= 27) {
                notifyColorsChanged();
            }
        }
    }

    private void loadThemeFromFile(File file) {
        try {
            WallpaperBitmap themeColors = WallpaperBitmap.loadFromFile(host.getContext(), file);
            applyTheme(themeColors);
        } catch (IOException e) {
            // On a read failure the previous theme colors stay in place and the error goes to the
            // crash logger.
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e);
        }
    }

    public WallpaperColors getThemeColors() {
        return hasThemeColors() && themeColors.isValid() ? themeColors.toWallpaperColors() : null;
    }

    private boolean hasThemeColors() {
        return (themeColors != null && themeColors.isValid());
    }

    @TargetApi(Build.VERSION_CODES.O_MR1)
    private void notifyColorsChanged() {
        host.refresh();
    }

    @Override
    protected void loadWallpaper(final boolean forceRefreshIfPossible) {

        // Locks the same monitor as checkNewWallpaperImage and startLoading, so another check
        // waiting on the lock sees the busy state once this returns.
        synchronized (this) {

            Logger.logMessage("GLP.check (1) " + forceRefreshIfPossible);

            Context context = host.getContext();

            startLoading();

            // Loads the image ...
            new WallpaperController(context).loadForCurrentCondition(forceRefreshIfPossible, new ImageSelectCallback(this, context, forceRefreshIfPossible));
        }
    }

    @Override
    public boolean isGlSupported() {
        return true;
    }
}
