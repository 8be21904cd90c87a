/*
 * Shows an alert dialog with a numeric password field. Its OK and Cancel buttons pass the result
 * to a PasswordCallback through PasswordOkListener and PasswordCancelListener.
 */
package com.norlelor.smartwallpaper.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

public class PasswordPrompt {

    /**
     * Declared as Object but holds the String from PasswordHolder. It is computed once when the
     * class loads, and comparisons use its toString.
     */
    public static final Object PASSWORD = new PasswordHolder().toString();

    public static void showPasswordDialog(final Activity activity, final PasswordCallback callback) {
        AlertDialog.Builder deleteCondition = new AlertDialog.Builder(activity);

        deleteCondition.setTitle("This is a restricted area, enter password:");

        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        deleteCondition.setView(input);

        deleteCondition.setPositiveButton("OK", new PasswordOkListener(input, callback));

        deleteCondition.setNegativeButton("Cancel", new PasswordCancelListener(callback));

        deleteCondition.show();
    }
}
