/*
 * Builds and shows an alert dialog with a message resource, the system alert icon and a yes button
 * routed to the callback's accept path.
 */
package com.norlelor.lib.permissions;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

public class PermissionRationaleDialog {

    public static void showRationaleDialog(Activity activity, int message, PermissionDialogListener callback) {

        // Shows a yes/no alert dialog with the given message
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes,
                        new PositiveClickListener(callback));

        // The no button is added only when a callback exists; with a null callback the yes button
        // still works, because its handler checks for null.
        if (callback != null)
            alertDialog.setNegativeButton(android.R.string.no,
                    new NegativeClickListener(callback));

        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);

        alertDialog.show();
    }

}
