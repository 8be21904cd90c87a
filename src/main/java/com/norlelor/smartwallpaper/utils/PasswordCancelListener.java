/*
 * Handles the Cancel button of the password dialog. It closes the dialog and reports rejection,
 * the same result as a wrong entry.
 */
package com.norlelor.smartwallpaper.utils;

import android.content.DialogInterface;

final class PasswordCancelListener implements DialogInterface.OnClickListener {

    final PasswordCallback callback;

    PasswordCancelListener(final PasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        callback.onPasswordRejected();
    }

}
