/*
 * Row tap handler for PreferenceToggle that decides between a confirmation dialog and an immediate
 * flip.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ToggleRowClickListener implements View.OnClickListener {
    final PreferenceToggle toggle;

    ToggleRowClickListener(PreferenceToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        // canToggle gets the state the switch would move to. When it asks for confirmation the
        // dialog's buttons take over; otherwise toggle() flips the switch and ToggleCheckListener
        // stores the value.
        if (this.toggle.canToggle(!this.toggle.toggleSwitch.isChecked())) {
            new AlertDialog.Builder(this.toggle.activity).setMessage(this.toggle.message).setPositiveButton(17039379, new DialogToggleListener(this)).setNegativeButton(android.R.string.cancel, new DialogNoOpListener(this)).create().show();
        } else {
            this.toggle.toggleSwitch.toggle();
        }
    }
}
