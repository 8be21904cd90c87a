/*
 * Forwards the new triple-tap state to the presenter, which logs and saves it without updating the
 * view; the old value is ignored.
 */
package com.norlelor.smartwallpaper.ui.settings;

import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class TripleTapListener implements ValueChangeListener<Boolean, Boolean> {
	final AppGlobalSettingsActivity activity;

	TripleTapListener(AppGlobalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(Boolean oldValue, Boolean newValue) {
		this.activity.presenter.onTripleTapChanged(newValue);
	}
}
