/*
 * Animation listener paired with the fade-out. It makes the phone icon VISIBLE (0) when the
 * animation starts so the fade can be seen, then GONE (8) when it ends, which lets the fade-in
 * check in animatePhoneIcon pass again.
 */
package com.norlelor.smartwallpaper.ui.introslide;

import android.view.animation.Animation;

class PhoneAnimationListener implements Animation.AnimationListener {
    final IntroSlideActivity activity;

    PhoneAnimationListener(IntroSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.phoneIcon.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.phoneIcon.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
