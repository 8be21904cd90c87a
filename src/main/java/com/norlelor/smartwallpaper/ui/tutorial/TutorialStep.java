/*
 * Subclasses supply a key and a position, and progress is one int per key in the private
 * "tutorial" preferences. onResume has to be called before onWindowFocus can ask the host for a
 * step. A host can build a dialog with createStep and pass it to show, whose dismiss listener
 * records the position and clears the showing flag.
 */
package com.norlelor.smartwallpaper.ui.tutorial;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

/**
 * A page tutorial shown once: when the host's window first gets focus the host is asked for its
 * step, and once the user dismisses it the step is stored under the tutorial's key.
 */
public abstract class TutorialStep {

    private final TutorialHost host;
    /**
     * Set by onResume and never cleared in this class.
     */
    private boolean resumed;
    /**
     * True from the request to the host until the dialog is dismissed.
     */
    private boolean showing;

    public TutorialStep(TutorialHost host) {
        this.host = host;
    }

    protected abstract String getKey();

    protected abstract int getPosition();

    private SharedPreferences prefs() {
        return host.getActivity().getSharedPreferences("tutorial", Context.MODE_PRIVATE);
    }

    private boolean isDone() {
        // A step counts as done once the stored value reaches its position: with 2 stored,
        // positions 1 and 2 are done and 3 is not; a missing key reads as 0.
        return prefs().getInt(getKey(), 0) >= getPosition();
    }

    public void onResume() {
        resumed = true;
    }

    public void onWindowFocus() {
        if (resumed && !showing && !isDone()) {
            // Set before asking the host, so repeated focus events do not request the same step
            // again while it is still open.
            showing = true;
            host.onTutorialStep(getPosition());
        }
    }

    /** The dialog pointing the user at the target view; shown by show(). */
    public AlertDialog createStep(View target, String title, String description) {
        // The target view supplies only the context for the dialog; the OK button has no listener
        // of its own and just closes the dialog.
        return new AlertDialog.Builder(target.getContext())
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show(AlertDialog step) {
        // Attached before the dialog is shown, so any dismissal, including back or OK, stores the
        // position.
        step.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                prefs().edit().putInt(getKey(), getPosition()).apply();
                showing = false;
                host.onStepDismissed(getPosition());
            }
        });
        step.show();
    }
}
