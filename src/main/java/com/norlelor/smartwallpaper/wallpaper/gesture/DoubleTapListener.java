/*
 * Gesture listener that records a detected double tap on its controller and arms a timed reset of
 * that record.
 */
package com.norlelor.smartwallpaper.wallpaper.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

    final DoubleTapController owner;

    DoubleTapListener(DoubleTapController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        owner.doubleTapPending = true;
        // Removing any earlier reset first restarts the window, so a second double tap keeps the
        // flag set for a full double-tap timeout.
        owner.handler.removeCallbacks(owner.resetRunnable);
        owner.handler.postDelayed(owner.resetRunnable, ViewConfiguration.getDoubleTapTimeout());
        return true;
    }

    /**
     * Consumed without action, so single taps never set the pending flag.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

}
