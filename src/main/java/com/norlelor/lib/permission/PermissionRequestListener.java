/*
 * Receives Permission's result for its request code: granted or denied.
 */
package com.norlelor.lib.permission;

public interface PermissionRequestListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
