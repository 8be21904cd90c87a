/*
 * Forwards a new image-scaling choice to the activity's presenter and ignores the old value; the
 * presenter saves the choice and updates the row.
 */
package com.norlelor.smartwallpaper.ui.settings;

import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class ImageScalingListener implements ValueChangeListener<Integer, Integer> {
	final AppGlobalSettingsActivity activity;

	ImageScalingListener(AppGlobalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChanged(Integer oldValue, Integer newValue) {
		this.activity.presenter.onImageScalingChanged(newValue);
	}
}
