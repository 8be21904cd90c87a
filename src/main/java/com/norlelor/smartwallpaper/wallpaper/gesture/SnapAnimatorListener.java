package com.norlelor.smartwallpaper.wallpaper.gesture;

import android.animation.ValueAnimator;

/**
 * Copies each animated value back into the listener and reports it, so scrolling after a snap
 * continues from the snapped value.
 */
class SnapAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final PagingGestureListener owner;

    SnapAnimatorListener(PagingGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.progress = (Float) valueAnimator.getAnimatedValue();
        owner.callback.onProgressChanged(owner.progress);
    }
}
