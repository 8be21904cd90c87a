/*
 * Stores the picked end time in the range dialog and refreshes its texts. A pick of 00:00 is
 * stored as the value TimeSlot.endOfDay() returns rather than as a midnight LocalTime, and
 * updateTexts shows that value as 00:00.
 */
package com.norlelor.smartwallpaper.ui.timedialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.norlelor.smartwallpaper.model.TimeSlot;

import org.joda.time.LocalTime;

class ToTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final TimeRangeDialog dialog;

    ToTimeSetListener(TimeRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        dialog.toTime =  hour==0 && minute==0?TimeSlot.endOfDay():new LocalTime(hour, minute);
        dialog.updateTexts();
    }
}
