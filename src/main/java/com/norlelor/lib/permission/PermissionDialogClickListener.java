/*
 * Callback pair: one method for a cancel choice, one for OK.
 */
package com.norlelor.lib.permission;

public interface PermissionDialogClickListener {
    void onClickToCancel();
    void onClickToOk();
}
