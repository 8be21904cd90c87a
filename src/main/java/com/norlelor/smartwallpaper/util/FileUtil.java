/*
 * Builds paths to wallpaper files in the legacy storage folder, a SmartWallpaper directory under
 * the app's data directory, and creates that directory when it is missing. A legacy file path
 * joins the folder, the given name, the image size suffix and a .jpg extension. A separate helper
 * makes random 23-character names from digits and upper-case letters.
 */
package com.norlelor.smartwallpaper.util;

import android.content.pm.PackageManager;
import android.os.Environment;

import com.norlelor.lib.tracking.Crash;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.image.ImageSize;

import java.io.File;
import java.util.Random;

/**
 * Low level access to the legacy wallpaper files in the filesystem.
 *
 * @deprecated Only kept to access wallpaper files stored in the old legacy location.
 */
@Deprecated
public class FileUtil {

    //--------------------------------------------------------------------------
    @Deprecated
    public static String getOldLegacyWallpaperBasePath() {
        String path;

        try {
            String packageName = App.getInstance().getPackageName();
            path = App.getInstance().getPackageManager().getPackageInfo(packageName, 0).applicationInfo.dataDir + File.separator + "SmartWallpaper";
            File folder = new File(path);

            if (!folder.exists()) {
                folder.mkdir();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Crash.report(e);

            // Reached only when the package lookup fails; the folder of the same name then goes on
            // external storage instead.
            path = Environment.getExternalStorageDirectory().getPath() + File.separator + "SmartWallpaper";
            File folder = new File(path);

            if (!folder.exists()) {
                folder.mkdir();
            }
        }

        return path;
    }

    //--------------------------------------------------------------------------
    @Deprecated
    public static File getOldLegacyWallpaperFile(String name, ImageSize imageSize) {
        // For the name "cloudy" and a size whose suffix is "hd", this gives <base>/cloudy_hd.jpg.
        // Each call re-checks the base folder and may create it.
        String path = getOldLegacyWallpaperBasePath() + File.separator + name + "_" + imageSize.getSuffix() + ".jpg";
        File f = new File(path);

        return f;
    }

    //--------------------------------------------------------------------------
    @Deprecated
    public static String generateRandomFilename() {
        char[] chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        StringBuilder sb = new StringBuilder(23);
        Random random = new Random();
        // Each of the 23 positions is drawn independently from the 36 characters, so characters
        // can repeat and two calls can give the same name.
        for (int i = 0; i < 23; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }

        String randomStr = sb.toString();

        return randomStr;
    }

}
