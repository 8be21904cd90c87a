/*
 * Counts each touch-down as a tap on the triple-tap controller, without waiting for the finger to
 * lift; returning true marks the event handled.
 */
package com.norlelor.smartwallpaper.wallpaper.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final TripleTapController owner;

    TapGestureListener(TripleTapController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        owner.registerTap();
        return true;
    }

}
