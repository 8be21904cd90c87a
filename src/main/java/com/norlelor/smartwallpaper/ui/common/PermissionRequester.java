/*
 * Wraps the storage and location permissions for one Activity, each with its own request code, 15
 * and 16. The check methods call the listener at once when the permission is already granted and
 * otherwise start a request through the wrapper; onRequestPermissionsResult passes each result on
 * to both wrappers.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.Manifest;
import android.app.Activity;
import android.support.annotation.NonNull;

import com.norlelor.lib.permission.Permission;
import com.norlelor.lib.permission.PermissionRequestListener;

public class PermissionRequester {

    private Permission locationPermission;
    private Permission storagePermission;

    public PermissionRequester(Activity context) {

        storagePermission = new Permission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 15);

        locationPermission = new Permission(context, Manifest.permission.ACCESS_FINE_LOCATION, 16);
    }

    /**
     * Synchronous when already granted; otherwise the listener is handed to the Permission
     * request.
     */
    public void checkLocationPermission(PermissionRequestListener listener) {

        if(locationPermission.isGranted()) {

            listener.onPermissionGranted();
        }
        else {

            locationPermission.requestPermission(listener);
        }
    }

    public void checkStoragePermission(PermissionRequestListener listener) {

        if(storagePermission.isGranted()) {

            listener.onPermissionGranted();
        }
        else {

            storagePermission.requestPermission(listener);
        }
    }

    public Permission getLocationPermission() {
        return locationPermission;
    }

    public Permission getStoragePermission() { return storagePermission; }

    /**
     * Both wrappers receive every result regardless of request code, storage first.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        storagePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        locationPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
