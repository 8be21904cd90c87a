/*
 * Outcome callbacks for a single permission request: granted or denied.
 */
package com.norlelor.lib.permissions;

public interface PermissionResultListener {

    void onPermissionGranted();

    void onPermissionDenied();

}
