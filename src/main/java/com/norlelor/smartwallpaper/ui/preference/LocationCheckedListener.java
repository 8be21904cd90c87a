/*
 * Turns a switch change on the location preference into a LocationValueRunnable carrying the new
 * state and passes it to that preference's runWithPermission.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.widget.CompoundButton;

class LocationCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final PreferenceUseLocation location;

	LocationCheckedListener(PreferenceUseLocation location) {
		this.location = location;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		this.location.runWithPermission(new LocationValueRunnable(this, checked));
	}
}
