package com.norlelor.smartwallpaper.ui.preference;

import android.support.v7.app.ab;
import android.view.View;

/**
 * Routes row taps either through a confirmation dialog or straight to the switch.
 */
class ToggleRowClickListener implements View.OnClickListener {
    final PreferenceToggle toggle;

    ToggleRowClickListener(PreferenceToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        // canToggle gets the state the switch would move to.
        if (this.toggle.canToggle(!this.toggle.toggleSwitch.isChecked())) {
            // The dialog's listeners decide whether the switch flips. 17039379 is a platform
            // string resource id.
            new ab(this.toggle.activity).b(this.toggle.message).a(17039379, new DialogToggleListener(this)).b(android.R.string.cancel, new DialogNoOpListener(this)).b().show();
        } else {
            this.toggle.toggleSwitch.toggle();
        }
    }
}
