/*
 * Reports the build as non-debug: isDebug returns false with no runtime check.
 */
package com.norlelor.smartwallpaper;

public class BuildType {
    public static boolean isDebug(){
        return false;
    }
}
