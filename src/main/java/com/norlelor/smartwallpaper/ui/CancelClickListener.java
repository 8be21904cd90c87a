/*
 * Negative-button handler that cancels the dialog it was clicked in;
 * DialogActivity.showConfirmDialog attaches one to every confirm dialog.
 */
package com.norlelor.smartwallpaper.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final DialogActivity dialogHost;

    CancelClickListener(DialogActivity dh) {

        dialogHost = dh;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();
    }
}
