/*
 * Opens a 24-hour time picker for the end of the range when its row is tapped. The picker is
 * preset to the dialog's end time, or to midnight when none is set, and the result goes to the
 * given listener.
 */
package com.norlelor.smartwallpaper.ui.timedialog;

import android.app.TimePickerDialog;
import android.view.View;

class ToTimePickerListener implements View.OnClickListener {

    final TimeRangeDialog dialog;
    final TimePickerDialog.OnTimeSetListener listener;

    ToTimePickerListener(TimeRangeDialog dialog,
                         TimePickerDialog.OnTimeSetListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(dialog.getContext(), listener,
                dialog.toTime != null ? dialog.toTime.getHourOfDay() : 0,
                dialog.toTime != null ? dialog.toTime.getMinuteOfHour() : 0, true);
        timePickerDialog.show();
    }
}
