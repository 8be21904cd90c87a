/*
 * Closes the time range dialog's underlying Dialog on the cancel button, without calling the
 * select listener.
 */
package com.norlelor.smartwallpaper.ui.timedialog;

import android.view.View;

class TimeRangeCancelListener implements View.OnClickListener {

    final TimeRangeDialog dialog;

    TimeRangeCancelListener(TimeRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.cancel();
    }
}
