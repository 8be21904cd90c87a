/*
 * On each animation frame, copies the animator's value into the scroll listener's progress and
 * passes it to that listener's offset callback.
 */
package com.norlelor.smartwallpaper.wallpaper.input;

import android.animation.ValueAnimator;

class SnapAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ScrollGestureListener owner;

    SnapAnimatorListener(ScrollGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an animator that produces float values.
        owner.progress = (Float) valueAnimator.getAnimatedValue();
        owner.callback.onOffsetChanged(owner.progress);
    }
}
