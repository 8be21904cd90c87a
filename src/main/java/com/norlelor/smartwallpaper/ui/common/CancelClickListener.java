/*
 * Dialog button handler that cancels the InfoDialog it was built with, whatever button index is
 * reported.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final InfoDialog dialog;

    CancelClickListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        this.dialog.cancel();
    }
}
