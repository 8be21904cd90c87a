/*
 * Forwards the new use-phone-location state to the presenter, which saves it, refreshes both
 * location rows and starts new location-dependent fetches.
 */
package com.norlelor.smartwallpaper.ui.settings;

import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class UsePhoneLocationListener implements ValueChangeListener<Boolean, Boolean> {
	final AppGlobalSettingsActivity activity;

	UsePhoneLocationListener(AppGlobalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(Boolean oldValue, Boolean newValue) {
		activity.presenter.onUsePhoneLocationChanged(newValue);
	}
}
