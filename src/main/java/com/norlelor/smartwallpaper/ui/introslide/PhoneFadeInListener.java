/*
 * Animation listener that writes directly to IntroSlideActivity's phoneIcon field; only the start
 * callback acts, end and repeat are empty, so nothing here hides the icon again.
 */
package com.norlelor.smartwallpaper.ui.introslide;

import android.view.animation.Animation;

/**
 * Listener for the fade-in. The icon becomes visible (0) as the fade starts and stays so.
 */
class PhoneFadeInListener implements Animation.AnimationListener {
    final IntroSlideActivity activity;

    PhoneFadeInListener(IntroSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.phoneIcon.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
