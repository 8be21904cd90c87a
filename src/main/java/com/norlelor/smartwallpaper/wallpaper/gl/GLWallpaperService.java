/*
 * Wallpaper service that gives each requested engine a new GLWallpaperEngine bound to itself.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

import android.service.wallpaper.WallpaperService;

public class GLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GLWallpaperEngine(this);
    }

}
