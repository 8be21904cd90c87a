/*
 * Counts touch-downs delivered through a GestureDetector and calls the callback when three arrive
 * in quick succession. Each tap reschedules a reset task on the handler, so after a double-tap
 * timeout with no taps the count and timestamp return to zero. The count and last tap time are
 * package-visible because the reset task writes them directly.
 */
package com.norlelor.smartwallpaper.wallpaper.gesture;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.norlelor.smartwallpaper.utils.DateUtils;

public class TripleTapController {

    private TripleTapCallback callback;
    int tapCount;
    long lastTapTime;

    private Handler handler = new Handler();
    private final Runnable resetRunnable = new TapCountResetTask(this);
    private GestureDetector gestureDetector;

    public TripleTapController(Context context, TripleTapCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    final void registerTap() {
        long now = DateUtils.getCurrentMillis();
        // Cancelling and then reposting means the reset fires only after a quiet period measured
        // from the latest tap.
        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable, ViewConfiguration.getDoubleTapTimeout());

        tapCount++;

        if (tapCount > 1) {
            // Only taps following each other within 500 ms count towards the triple tap.
            boolean quickSuccession = now - lastTapTime <= 500L;
            if (quickSuccession) {
                // Example: taps at 0, 200 and 450 ms give counts 1, 2 and 3 with gaps under 500
                // ms, so the state is cleared and the callback fires.
                if (tapCount == 3) {
                    tapCount = 0;
                    lastTapTime = 0;
                    callback.onTripleTap();
                } else {
                    lastTapTime = now;
                }
            }

        } else {
            lastTapTime = now;
        }
    }

    public void reset() {

    }

    public void handleTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
    }

}
