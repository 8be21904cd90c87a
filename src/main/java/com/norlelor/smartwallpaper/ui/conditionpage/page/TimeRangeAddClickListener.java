/*
 * Click handler that opens a fresh time range dialog on the activity's fragment manager and routes
 * the picked range to TimeRangePickedListener.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

import com.norlelor.smartwallpaper.ui.timedialog.TimeRangeDialog;

class TimeRangeAddClickListener implements View.OnClickListener {

   final TimeConditionPageActivity activity;

   TimeRangeAddClickListener(TimeConditionPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      TimeRangeDialog timeRangeDialog = new TimeRangeDialog();
      // Passing this listener lets the picked-range callback reach the activity through it.
      timeRangeDialog.showDialog(activity.getSupportFragmentManager(), new TimeRangePickedListener(this));
   }
}
