/*
 * Opens a 24-hour time picker for the start of the range when its row is tapped. The picker starts
 * at the dialog's current start time, or at midnight if none is set, and the picked time goes to
 * the given listener.
 */
package com.norlelor.smartwallpaper.ui.timedialog;

import android.app.TimePickerDialog;
import android.view.View;

class FromTimePickerListener implements View.OnClickListener {

    final TimeRangeDialog dialog;
    final TimePickerDialog.OnTimeSetListener listener;

    FromTimePickerListener(TimeRangeDialog dialog,
                           TimePickerDialog.OnTimeSetListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(dialog.getContext(), listener,
                dialog.fromTime != null ? dialog.fromTime.getHourOfDay() : 0,
                dialog.fromTime != null ? dialog.fromTime.getMinuteOfHour() : 0, true);
        timePickerDialog.show();
    }
}
