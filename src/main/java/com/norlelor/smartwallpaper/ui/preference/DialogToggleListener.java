/*
 * Dialog click handler that flips the switch reached through its owner's toggle, whichever button
 * or item index is reported.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.content.DialogInterface;

class DialogToggleListener implements DialogInterface.OnClickListener {
	final ToggleRowClickListener owner;

	DialogToggleListener(ToggleRowClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.toggle.toggleSwitch.toggle();
	}
}
