/*
 * Handles the OK button. It closes the dialog, compares the typed text exactly with
 * PasswordPrompt.PASSWORD, and then calls either onPasswordAccepted or onPasswordRejected.
 */
package com.norlelor.smartwallpaper.utils;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordOkListener implements DialogInterface.OnClickListener {

    final EditText input;

    final PasswordCallback callback;

    PasswordOkListener(final EditText input, final PasswordCallback callback) {
        this.input = input;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        if(input.getText().toString().equals(PasswordPrompt.PASSWORD.toString())) {
            callback.onPasswordAccepted();
        } else {

            // After a wrong entry, waits one second before reporting rejection. If the wait is
            // interrupted, the stack trace is printed and the rejection is still reported.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            callback.onPasswordRejected();
        }
    }

}
