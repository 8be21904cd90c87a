/*
 * Runnable that adds a time slot with its media through the activity's presenter and then notifies
 * the presenter of the change.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.TimeSlot;

class TimeRangeUpdateTask implements Runnable {

   final TimeConditionPageActivity activity;
   final TimeSlot range;
   final Media settings;

   TimeRangeUpdateTask(TimeConditionPageActivity activity, TimeSlot range, Media settings) {
      this.activity = activity;
      this.range = range;
      this.settings = settings;
   }

   @Override
   public void run() {
      activity.presenter.addCondition(range, settings);
      // Called after addCondition, so whatever onChanged refreshes already includes the new slot.
      activity.presenter.onChanged();
   }
}
