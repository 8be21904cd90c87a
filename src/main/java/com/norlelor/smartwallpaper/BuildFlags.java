package com.norlelor.smartwallpaper;

/**
 * Flags for build conditional code
 */
public class BuildFlags {

    /**
     * Fixed at false; code on the debug branch never runs in this build.
     */
    public static boolean isDebug() {
        return false;
    }

    public static boolean isRelease() {
        return true;
    }
}
