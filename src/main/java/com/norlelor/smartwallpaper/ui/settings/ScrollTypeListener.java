/*
 * Forwards a new scroll type to the presenter, which saves it, shows it and enables or disables
 * the home-screen count row.
 */
package com.norlelor.smartwallpaper.ui.settings;

import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class ScrollTypeListener implements ValueChangeListener<Integer, Integer> {
	final AppGlobalSettingsActivity activity;

	ScrollTypeListener(AppGlobalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(Integer oldValue, Integer newValue) {
		this.activity.presenter.onScrollTypeChanged(newValue);
	}
}
