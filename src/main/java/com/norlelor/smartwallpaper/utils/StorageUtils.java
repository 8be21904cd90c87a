/*
 * Deprecated helpers that build image file paths inside a SmartWallpaper folder. The folder goes
 * in the app's data directory, or on external storage if looking up the package info fails.
 */
package com.norlelor.smartwallpaper.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.image.ImageSize;

import java.io.File;

@Deprecated
public class StorageUtils {

    @Deprecated
    public static File getImageFile(final String weatherSummary, final ImageSize size) {
        // For example, summary Rain and a size with suffix hd give <dir>/Rain_hd.jpg. Only the
        // File object is made; nothing is created on disk.
        String imagePath = getStorageDirectory() + File.separator + weatherSummary + "_" + size.getSuffix() + ".jpg";
        return new File(imagePath);
    }

    @Deprecated
    public static String getStorageDirectory() {
        try {
            String packageName = App.getInstance().getPackageName();
            PackageInfo packageInfo= App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            String path = packageInfo.applicationInfo.dataDir + File.separator + "SmartWallpaper";
            File audioDir = new File(path);
            // mkdir creates only the last folder level, and its boolean result is not checked, so
            // the path is returned either way.
            if (!audioDir.exists()) {
                audioDir.mkdir();
            }
            return path;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e);
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "SmartWallpaper";
            File audioDir = new File(path);
            if (!audioDir.exists()) {
                audioDir.mkdir();
            }
            return path;
        }
    }


}
