/*
 * Wraps two PermissionRequest objects for one activity: storage write under request code 15 and
 * fine location under code 16. The activity must forward its permission results to
 * onRequestPermissionsResult, which hands them to both requests.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.app.Activity;

import com.norlelor.lib.permissions.PermissionRequest;
import com.norlelor.lib.permissions.PermissionResultListener;

public class PermissionsHelper {
    private PermissionRequest storagePermission;
    private PermissionRequest locationPermission;

    public PermissionsHelper(Activity activity) {
        this.storagePermission = new PermissionRequest(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 15);
        this.locationPermission = new PermissionRequest(activity, android.Manifest.permission.ACCESS_FINE_LOCATION, 16);
    }

    public PermissionRequest getStoragePermission() {
        return storagePermission;
    }

    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        this.storagePermission.onRequestPermissionsResult(code, permissions, grantResults);
        this.locationPermission.onRequestPermissionsResult(code, permissions, grantResults);
    }

    public void requestStoragePermission(PermissionResultListener listener) {
        // Skips the system prompt when the permission is already granted and calls the listener
        // synchronously; otherwise the request answers the listener.
        if (this.storagePermission.isGranted()) {
            listener.onPermissionGranted();
        } else {
            this.storagePermission.request(listener);
        }
    }

    public PermissionRequest getLocationPermission() {
        return locationPermission;
    }

    public void requestLocationPermission(PermissionResultListener listener) {
        // Same pattern as for storage: an immediate callback when granted, a request otherwise.
        if (this.locationPermission.isGranted()) {
            listener.onPermissionGranted();
        } else {
            this.locationPermission.request(listener);
        }
    }
}
