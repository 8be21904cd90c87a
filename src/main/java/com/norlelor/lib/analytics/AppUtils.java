/*
 * Permission checks run before analytics setup. Each one compares checkCallingOrSelfPermission
 * against PERMISSION_GRANTED, and hasPermissions requires both INTERNET and ACCESS_NETWORK_STATE.
 */
package com.norlelor.lib.analytics;

import android.Manifest;
import android.content.Context;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class AppUtils {
    public static boolean hasInternetPermission(Context context) {
        // During an incoming IPC call, the calling process must hold the permission as well.
        return (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PERMISSION_GRANTED);
    }

    public static boolean hasNetworkStatePermission(Context context) {
        return (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) ==
                PERMISSION_GRANTED);
    }

    public static boolean hasPermissions(Context context) {
        return hasInternetPermission(context) && hasNetworkStatePermission(context);
    }
}
