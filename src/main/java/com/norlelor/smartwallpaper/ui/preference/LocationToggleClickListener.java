/*
 * Click handler that flips the location preference's switch, so a tap on the clicked view acts
 * like a tap on the switch.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.view.View;

class LocationToggleClickListener implements View.OnClickListener {
	final PreferenceUseLocation location;

	LocationToggleClickListener(PreferenceUseLocation location) {
		this.location = location;
	}

	@Override
	public void onClick(View view) {
		this.location.toggleSwitch.toggle();
	}
}
