/*
 * Receives the time slot edited in TimeRangeDialog and finishes ImageActivity with result code 30,
 * passing the current image, null and the updated slot.
 */
package com.norlelor.smartwallpaper.ui.common;

import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.timedialog.ImageSelectListener;

class InfoLoadListener implements ImageSelectListener<TimeSlot> {
    final InfoClickListener infoClickListener;

    InfoLoadListener(InfoClickListener infoClickListener) {
        this.infoClickListener = infoClickListener;
    }

    @Override
    public void onImageSelected(TimeSlot updated) {
        this.infoClickListener.activity.finishWithResult(30, this.infoClickListener.activity.imageToVisualize, null, updated);
    }
}
