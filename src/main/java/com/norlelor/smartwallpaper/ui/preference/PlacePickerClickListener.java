package com.norlelor.smartwallpaper.ui.preference;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.DateUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;

/**
 * Click handler for a PreferenceLocationChoice row. It launches the Places picker when Play
 * services are available and otherwise shows a long toast. The picker's result returns to the
 * activity's onActivityResult with request code 160, which handlePickerResult matches.
 */
class PlacePickerClickListener implements View.OnClickListener {
    final Activity activity;
    final PreferenceLocationChoice choice;

    PlacePickerClickListener(PreferenceLocationChoice choice, Activity activity) {
        this.choice = choice;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks within 4 seconds
        if (Math.abs(DateUtils.getCurrentMillis() - this.choice.lastClickTime) >= 4000) {
            // The time is stored before the Play services check, so a failed check also starts the
            // four-second window. Math.abs makes a clock that moved backwards count as recent too,
            // and the starting lastClickTime of 0 lets the first click through.
            this.choice.lastClickTime = DateUtils.getCurrentMillis();
            if (this.choice.checkPlayServices()) {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                // Each failure is printed and reported but nothing is shown to the user: the two
                // Play services exceptions go to analytics, and a SecurityException goes to the
                // crash logger.
                try {
                    this.choice.activity.startActivityForResult(builder.build(this.choice.activity), 160);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    AnalyticsLogger.logAnomaly("Missing Play services in PreferenceLocationChoice - 1");
                } catch (GooglePlayServicesNotAvailableException e2) {
                    e2.printStackTrace();
                    AnalyticsLogger.logAnomaly("Missing Play services in PreferenceLocationChoice - 2");
                } catch (SecurityException e3) {
                    e3.printStackTrace();
                    App.getInstance().getCrashLogger().logError(e3, "SecurityException in PreferenceLocationChoice");
                }
            } else {
                // Toast length 1 is LENGTH_LONG. This branch also runs after checkPlayServices has
                // shown its own resolution dialog.
                Toast.makeText(this.activity, R.string.warn_no_play_services, 1).show();
            }
        }
    }
}
