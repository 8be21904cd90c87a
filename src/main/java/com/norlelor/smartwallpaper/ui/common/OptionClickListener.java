/*
 * Finishes ImageActivity with result code 40 and the shown image, passing null for both remaining
 * arguments.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final ImageActivity activity;

    OptionClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithResult(40, this.activity.imageToVisualize, null, null);
    }
}
