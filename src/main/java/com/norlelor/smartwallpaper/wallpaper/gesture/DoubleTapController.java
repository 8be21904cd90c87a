/*
 * Feeds touch events to a GestureDetector whose listener marks a double tap as pending and
 * schedules a reset task on the shared handler. cancelDoubleTap fires the callback only while that
 * flag is still set, so it has to run within the double-tap timeout after the gesture.
 */
package com.norlelor.smartwallpaper.wallpaper.gesture;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapController {

    final Runnable resetRunnable = new DoubleTapResetTask(this);
    Handler handler = new Handler();

    private GestureDetector gestureDetector;
    private DoubleTapCallback callback;
    boolean doubleTapPending;

    public DoubleTapController(Context context, DoubleTapCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
    }

    /**
     * If called before the reset task clears the flag, this reports the tap once and clears the
     * flag, so repeated calls do not report it again.
     */
    public void cancelDoubleTap() {
        if (doubleTapPending) {
            if (callback != null) {
                callback.onDoubleTap();
            }
            doubleTapPending = false;
        }
    }

    public void handleTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }

}
