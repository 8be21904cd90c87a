/*
 * Stores the picked start time in the range dialog and refreshes its texts, which enables
 * selection once both ends are set.
 */
package com.norlelor.smartwallpaper.ui.timedialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import org.joda.time.LocalTime;

class FromTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final TimeRangeDialog dialog;

    FromTimeSetListener(TimeRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        dialog.fromTime =  new LocalTime(hour, minute);
        dialog.updateTexts();
    }
}
