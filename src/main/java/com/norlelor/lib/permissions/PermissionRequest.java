/*
 * Wraps one runtime permission and a request code for an activity. request stores the result
 * listener and asks the system for the permission. The activity must forward its permission result
 * to onRequestPermissionsResult, which matches the code and reports a grant or a denial. isGranted
 * asks the current state directly and does not use the listener.
 */
package com.norlelor.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionRequest {

    private final String permission;
    private final int requestCode;
    private final Activity activity;

    private PermissionResultListener callback;

    public PermissionRequest(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permission = permission;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, so one forwarding activity can serve
        // several requests that use different codes.
        if (requestCode == getRequestCode())
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (callback != null)
                    callback.onPermissionGranted();

            } else {
                if (callback != null)
                    callback.onPermissionDenied();
            }
    }

    public void request(PermissionResultListener callback) {

        // A later call replaces the stored listener, so only the most recent listener hears the
        // result.
        this.callback = callback;

        ActivityCompat.requestPermissions(
                activity,
                new String[]{getPermission()},
                getRequestCode());

    }

    public String getPermission() {
        return permission;
    }

    public boolean isGranted() {
        return (ContextCompat.checkSelfPermission(activity, getPermission()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Equality and hashCode use only the permission name, so two requests for the same permission
     * with different codes are equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PermissionRequest that = (PermissionRequest) o;
        return permission != null ? permission.equals(that.permission) : that.permission == null;

    }

    @Override
    public int hashCode() {
        return permission != null ? permission.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "[" + permission + "]:" + requestCode;
    }

}
