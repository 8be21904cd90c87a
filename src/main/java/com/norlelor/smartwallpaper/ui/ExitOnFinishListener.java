/*
 * Password result handler for the debug screen: an accepted password leaves the activity open, and
 * a rejected one finishes it.
 */
package com.norlelor.smartwallpaper.ui;

import com.norlelor.smartwallpaper.utils.PasswordCallback;

class ExitOnFinishListener implements PasswordCallback {

    final DebugActivity activity;

    ExitOnFinishListener(DebugActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPasswordAccepted() {

    }

    @Override
    public void onPasswordRejected() {

        activity.finish();
    }
}
