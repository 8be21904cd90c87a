/*
 * Confirms a new range from the select button, which updateTexts enables only when both times are
 * set. It closes the dialog, then gives the listener a TimeSlot rebuilt from the hours and
 * minutes.
 */
package com.norlelor.smartwallpaper.ui.timedialog;

import android.view.View;

import com.norlelor.smartwallpaper.model.TimeSlot;

import org.joda.time.LocalTime;

class TimeRangeSelectListener implements View.OnClickListener {

    final TimeRangeDialog dialog;

    TimeRangeSelectListener(TimeRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.cancel();

        dialog.listener.onImageSelected(TimeSlot.of(
                new LocalTime(dialog.fromTime.getHourOfDay(), dialog.fromTime.getMinuteOfHour()),
                new LocalTime(dialog.toTime.getHourOfDay(), dialog.toTime.getMinuteOfHour())));
    }
}
