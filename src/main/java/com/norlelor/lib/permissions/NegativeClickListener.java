/*
 * Negative-button handler that dismisses the dialog and then reports a decline to the listener it
 * was given; it does not check that listener for null.
 */
package com.norlelor.lib.permissions;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {

    final PermissionDialogListener listener;

    NegativeClickListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        listener.onDeclined();
    }

}
