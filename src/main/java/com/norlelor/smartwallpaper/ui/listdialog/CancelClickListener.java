/*
 * Closes the list dialog's underlying Dialog when the cancel button is clicked, using the field
 * that PageListDialog fills in onCreateDialog.
 */
package com.norlelor.smartwallpaper.ui.listdialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PageListDialog dialog;

    CancelClickListener(PageListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.cancel();
    }
}
