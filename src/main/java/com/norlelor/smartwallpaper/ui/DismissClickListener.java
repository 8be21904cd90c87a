/*
 * OK-button handler for message dialogs: a click dismisses the dialog.
 * DialogActivity.showMessageDialog attaches one to each message dialog.
 */
package com.norlelor.smartwallpaper.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final DialogActivity dialogHost;

    DismissClickListener(DialogActivity dh){
        dialogHost = dh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
