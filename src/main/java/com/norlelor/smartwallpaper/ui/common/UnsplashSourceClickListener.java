/*
 * Click handler for the Unsplash option of SelectSourceDialog.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.view.View;

class UnsplashSourceClickListener implements View.OnClickListener {
    final SelectSourceDialog dialog;
    final SourceSelectionListener listener;

    UnsplashSourceClickListener(SelectSourceDialog dialog, SourceSelectionListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog before notifying the listener, so it is already closing when the
        // chosen flow begins.
        this.dialog.dismiss();
        this.listener.onUnsplashSelected();
    }
}
