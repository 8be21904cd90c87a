/*
 * Receives the time slot chosen in the time range dialog and forwards it to the activity that the
 * click listener holds, which shows it as a condition preview.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.timedialog.ImageSelectListener;

class TimeRangePickedListener implements ImageSelectListener<TimeSlot> {

   final TimeRangeAddClickListener parent;

   TimeRangePickedListener(TimeRangeAddClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onImageSelected(TimeSlot range) {
      // false is passed as the second argument of showConditionPreview.
      parent.activity.showConditionPreview(range, false);
   }
}
