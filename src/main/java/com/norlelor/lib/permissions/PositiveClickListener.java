/*
 * Yes-button handler that dismisses the dialog and, when a listener is present, reports
 * acceptance; unlike the negative handler it accepts a null listener.
 */
package com.norlelor.lib.permissions;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

    final PermissionDialogListener listener;

    PositiveClickListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        if (listener != null)
            listener.onAccepted();
    }

}
