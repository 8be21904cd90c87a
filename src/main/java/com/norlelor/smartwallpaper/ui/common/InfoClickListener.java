/*
 * Opens a TimeRangeDialog prefilled with the shown image's time slot, and through InfoLoadListener
 * hands the edited slot back to ImageActivity.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.view.View;

import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.timedialog.TimeRangeDialog;

class InfoClickListener implements View.OnClickListener {
    final ImageActivity activity;

    InfoClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Assumes the displayed item is a TimeSlot; any other Condition type throws
        // ClassCastException here.
        TimeSlot timeSlot = (TimeSlot)this.activity.imageToVisualize.item;

        TimeRangeDialog dial = new TimeRangeDialog();
        dial.showEditDialog(this.activity.getSupportFragmentManager(), timeSlot.getStartTime(), timeSlot.getEndTime(), new InfoLoadListener(this));
    }
}
