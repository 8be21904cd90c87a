/*
 * Forwards every checked-state change of the toggle's switch, whether it comes from a tap or from
 * setValue, to changeValue.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.widget.CompoundButton;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PreferenceToggle toggle;

    ToggleCheckListener(PreferenceToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.toggle.changeValue(isChecked);
    }
}
