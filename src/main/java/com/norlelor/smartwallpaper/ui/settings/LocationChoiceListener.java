/*
 * When a location is picked, shows a long toast with its name and coordinates, as "Name (lat,
 * lon)", then hands the location to the presenter to save and display.
 */
package com.norlelor.smartwallpaper.ui.settings;

import android.widget.Toast;

import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class LocationChoiceListener implements ValueChangeListener<String, LocationInfo> {
	final AppGlobalSettingsActivity activity;

	LocationChoiceListener(AppGlobalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(String oldValue, LocationInfo newValue) {
		Toast.makeText(this.activity.getApplicationContext(), newValue.getName() + " (" + newValue.getLatitude() + ", " + newValue.getLongitude() + ")", 1).show();
		activity.presenter.onLocationChanged(newValue);
	}
}
