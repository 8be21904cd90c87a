/*
 * Dialog button handler that, on any click, deactivates the stored time slot with its media
 * through the activity's presenter and then runs the onDone callback.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.content.DialogInterface;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.TimeSlot;

class TimeRangeConfirmListener implements DialogInterface.OnClickListener {

   final TimeConditionPageActivity activity;
   final TimeSlot range;
   final Media settings;
   final Runnable onDone;

   TimeRangeConfirmListener(TimeConditionPageActivity activity, TimeSlot range, Media settings, Runnable onDone) {
      this.activity = activity;
      this.range = range;
      this.settings = settings;
      this.onDone = onDone;
   }


   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The which argument is not checked, so every button that carries this listener triggers the
      // deactivation.
      activity.presenter.deactivate(range, settings);
      // Runs only after deactivate returns, so the callback sees the slot already removed.
      onDone.run();
   }
}
