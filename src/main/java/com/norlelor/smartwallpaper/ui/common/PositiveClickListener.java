package com.norlelor.smartwallpaper.ui.common;

import android.content.DialogInterface;

/**
 * Forwards the positive button of ConfirmImageDialog to ConfirmListener.onConfirm with the
 * dialog's self-reference, ignoring the arguments the framework passes.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {
    final ConfirmImageDialog dialog;
    final ConfirmListener listener;

    PositiveClickListener(ConfirmImageDialog dialog, ConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        this.listener.onConfirm(dialog.dialog);
    }
}
