/*
 * Handles the result of a permission request for the location preference: a grant runs the task
 * given at construction, and a denial turns the preference's switch off and shows a toast.
 */
package com.norlelor.smartwallpaper.ui.preference;

import com.norlelor.lib.permissions.PermissionResultListener;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.ToastManager;

class LocationPermissionCallback implements PermissionResultListener {
	final Runnable onGranted;
	final PreferenceUseLocation location;

	LocationPermissionCallback(PreferenceUseLocation location, Runnable onGranted) {
		this.location = location;
		this.onGranted = onGranted;
	}

	@Override
	public void onPermissionGranted() {
		this.onGranted.run();
	}

	@Override
	public void onPermissionDenied() {
		// The switch is unchecked so it does not stay on when the permission was refused.
		this.location.toggleSwitch.setChecked(false);
		ToastManager.showToast(this.location.context, R.string.permiss_block);
	}
}
