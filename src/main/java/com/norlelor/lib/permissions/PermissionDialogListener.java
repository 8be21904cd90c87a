/*
 * Callback pair a rationale dialog calls when the user declines or accepts.
 */
package com.norlelor.lib.permissions;

public interface PermissionDialogListener {

    void onDeclined();

    void onAccepted();

}
