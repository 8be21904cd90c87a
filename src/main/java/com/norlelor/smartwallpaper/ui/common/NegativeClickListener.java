/*
 * Forwards the negative button of ConfirmImageDialog to ConfirmListener.onCancel with the dialog's
 * self-reference, ignoring the arguments the framework passes.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final ConfirmImageDialog dialog;
    final ConfirmListener listener;

    NegativeClickListener(ConfirmImageDialog dialog, ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        this.listener.onCancel(dialog.dialog);
    }
}
