package com.norlelor.smartwallpaper.media;

import android.os.Environment;

import java.io.File;

public class SmartWallaperMediaPath {
    private static final String SW_FOLDER = "Smart Wallpaper";

    /**
     * Check folder existence and returns its reference
     */
    private static File checkIfExist() {
        File sharedFolder = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                SW_FOLDER);

        boolean canAccessFolder = sharedFolder.exists() || sharedFolder.mkdirs();

        return canAccessFolder ? sharedFolder : null;
    }

    /**
     * Get the absolute shared path for pictures
     *
     * @return  The absolute path or Null if the path does not exists and could not be created
     */
    public static String getSmartWallaperPicturesAbsoutePath() {
        File sharedFolder = checkIfExist();

        return (sharedFolder == null) ? null : sharedFolder.getAbsolutePath();
    }

    /**
     * Get the relative shared path for pictures
     *
     * @return The relative path
     */
    public static String getSmartWallaperPicturesPath() {
        // Called only for its side effect of creating the folder; the relative path is returned
        // even if creation failed.
        checkIfExist();

        return Environment.DIRECTORY_PICTURES + File.separator + SW_FOLDER + File.separator;
    }

}
