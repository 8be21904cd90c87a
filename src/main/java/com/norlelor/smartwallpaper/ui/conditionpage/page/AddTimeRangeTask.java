/*
 * Runnable that stores a media selection through the time condition page. If the store rejects the
 * time range, the failure is caught here: its stack trace is printed and an anomaly is logged with
 * the condition's text.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.exception.InvaildTimeRangeException;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

class AddTimeRangeTask implements Runnable {
   final TimeConditionPageActivity activity;
   final MediaSelection range;

   AddTimeRangeTask(TimeConditionPageActivity activity, MediaSelection range) {
      this.activity = activity;
      this.range = range;
   }

   @Override
   public void run() {
      try {
         // persistItem may throw InvaildTimeRangeException, and the catch below stops it from
         // leaving run, so whatever executes this task never sees the failure.
         activity.persistItem(range);
      } catch (InvaildTimeRangeException e) {
         e.printStackTrace();
         // Assumes getCondition holds a TimeSlot; any other type causes a ClassCastException
         // inside this catch block.
         AnalyticsLogger.logAnomaly("InvaildTimeRangeException: Failed to add media time", ((TimeSlot) range.getCondition()).toString());
      }
   }
}
