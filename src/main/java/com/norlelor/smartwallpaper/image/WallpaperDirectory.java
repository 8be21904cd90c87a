/*
 * Returns the Smart Wallpaper folder inside the shared Pictures directory; the folder is not
 * created here.
 */
package com.norlelor.smartwallpaper.image;

import android.os.Environment;

import java.io.File;

public class WallpaperDirectory {

	public static File getWallpaperDirectory() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Smart Wallpaper");
	}

}
