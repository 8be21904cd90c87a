/*
 * Applies a switch state to the location preference and reports the old and new values to its
 * change listener, if one is set.
 */
package com.norlelor.smartwallpaper.ui.preference;

class LocationValueRunnable implements Runnable {
	final boolean checked;
	final LocationCheckedListener listener;

	LocationValueRunnable(LocationCheckedListener listener, boolean checked) {
		this.listener = listener;
		this.checked = checked;
	}

	@Override
	public void run() {
		// The old value is read before setValue, so for a stored true and checked false the
		// listener gets (true, false).
		boolean oldValue = this.listener.location.getCurrentValue().booleanValue();
		this.listener.location.setValue(Boolean.valueOf(this.checked));

		if (this.listener.location.valueChangeListener != null) {
			this.listener.location.valueChangeListener.onValueChanged(oldValue, this.checked);
		}
	}
}
