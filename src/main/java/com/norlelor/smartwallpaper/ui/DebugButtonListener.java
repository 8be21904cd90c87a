/*
 * Click handler for the debug screen's test button; each click builds a new debug menu and shows
 * it.
 */
package com.norlelor.smartwallpaper.ui;

import android.view.View;

class DebugButtonListener implements View.OnClickListener {

    final DebugActivity activity;

    DebugButtonListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.buildDebugMenu().show();
    }
}
