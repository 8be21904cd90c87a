/*
 * Implemented by screens that use TutorialStep, which calls onTutorialStep when a step is due and
 * onStepDismissed after the step has been stored.
 */
package com.norlelor.smartwallpaper.ui.tutorial;

import android.app.Activity;

/**
 * A screen that shows tutorial steps: asked for a step when it is due, told when it is dismissed.
 */
public interface TutorialHost {

    Activity getActivity();

    void onTutorialStep(int step);

    void onStepDismissed(int step);
}
