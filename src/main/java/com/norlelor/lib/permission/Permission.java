/*
 * Wraps one runtime permission name and request code for an activity, checks whether it is
 * granted, and asks for it through the activity or a fragment. A request call stores the listener;
 * the host must then forward its onRequestPermissionsResult callback here, which matches the code
 * and calls the listener's granted or denied method. Equality and hashing use only the name,
 * ignoring the code and activity.
 */
package com.norlelor.lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class Permission {

    /**
     * Replaced by each request call and null until the first one, in which case results are
     * dropped.
     */
    private PermissionRequestListener permissionRequestListener;
    private final int permissionRequestCode;
    private final String permissionName;
    private final Activity activity;

    public Permission(Activity activity, String permissionName, int permissionRequestCode) {
        this.activity = activity;
        this.permissionRequestCode = permissionRequestCode;
        this.permissionName = permissionName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (permissionName != null ? !permissionName.equals(that.permissionName) : that.permissionName != null)
            return false;

        return true;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getPermissionRequestCode() {
        return permissionRequestCode;
    }

    @Override
    public int hashCode() {
        return permissionName != null ? permissionName.hashCode() : 0;
    }

    public boolean isGranted() {

        return ContextCompat.checkSelfPermission(activity, getPermissionName()) == PackageManager.PERMISSION_GRANTED;
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {

        // Results for other codes are ignored, so several instances can share one host callback if
        // their codes differ.
        if(requestCode == getPermissionRequestCode()) {

            // Only the first entry is read, as each request asks for one permission; an empty
            // array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(this.permissionRequestListener != null) {
                    this.permissionRequestListener.onPermissionGranted();
                }
            }
            else {
                if(this.permissionRequestListener != null) {
                    this.permissionRequestListener.onPermissionDenied();
                }
            }
        }
    }

    public void requestPermission(PermissionRequestListener permissionRequestListener) {

        this.permissionRequestListener = permissionRequestListener;

        ActivityCompat.requestPermissions(activity,
                new String[]{getPermissionName()},
                getPermissionRequestCode());
    }

    public void requestPermissionFromFragment(Fragment fragment, PermissionRequestListener permissionRequestListener) {

        this.permissionRequestListener = permissionRequestListener;

        // The result arrives through the fragment's callback, which has to pass it on here.
        fragment.requestPermissions(new String[]{getPermissionName()},
                getPermissionRequestCode());
    }
    @Override
    public String toString() {
        // For example, name "CAMERA" with code 7 gives "[CAMERA]:7".
        return "[" + permissionName + "]:" + permissionRequestCode;
    }


}
