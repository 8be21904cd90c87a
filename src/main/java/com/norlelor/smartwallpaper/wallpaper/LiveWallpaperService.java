/*
 * Android wallpaper service that creates the GL-backed engine on request and keeps a reference to
 * it. That reference lets the service release memory when it is destroyed or when the system
 * reports the most severe trim level. The wallpaper manager is fetched at engine creation time,
 * before the engine is built.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.service.wallpaper.WallpaperService;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.wallpaper.gl.GLWallpaperService;

public class LiveWallpaperService extends GLWallpaperService {

    public LiveWallpaperEngine engine;
    public WallpaperManager wallpaperManager;

    /**
     * Skips the release when no engine has been created yet or when its image is already recycled.
     */
    private void freeUpMemory() {
        if (engine != null) {
            if (!engine.isImageRecycled()) {
                log("FreeUpMemory GL");
                engine.onLowMemory();
            }
        }
    }

    public void log(String message) {
        Logger.logMessage(message);
    }

    @SuppressLint("ServiceCast")
    @Override
    public WallpaperService.Engine onCreateEngine() {
        log("onCreateEngine");
        wallpaperManager = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);
        engine = new LiveWallpaperEngine(this, this);
        return engine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("OnDestroy");
        freeUpMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.logMessage("OnTrimMemory. Level: " + level);
        if (level >= TRIM_MEMORY_COMPLETE) {
            log("OnTrimMemory ... FreeUpMemory!");
            freeUpMemory();
        }
    }
}
