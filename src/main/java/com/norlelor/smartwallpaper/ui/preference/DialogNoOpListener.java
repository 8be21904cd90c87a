/*
 * Dialog click handler that ignores every click; it only keeps a reference to the
 * ToggleRowClickListener that made it.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.content.DialogInterface;

class DialogNoOpListener implements DialogInterface.OnClickListener {
	final ToggleRowClickListener owner;

	DialogNoOpListener(ToggleRowClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
