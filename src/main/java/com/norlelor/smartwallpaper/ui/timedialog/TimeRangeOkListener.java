/*
 * Confirms an edited range from the OK button. It closes the dialog, then gives the listener a
 * TimeSlot whose start and end are rebuilt from hour and minute only, which drops any seconds.
 */
package com.norlelor.smartwallpaper.ui.timedialog;

import android.view.View;

import com.norlelor.smartwallpaper.model.TimeSlot;

import org.joda.time.LocalTime;

class TimeRangeOkListener implements View.OnClickListener {

    final TimeRangeDialog dialog;

    TimeRangeOkListener(TimeRangeDialog dialog) {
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
