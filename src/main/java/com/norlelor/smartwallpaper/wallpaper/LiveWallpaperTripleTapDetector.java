/*
 * Counts touch-down events from a GestureDetector and notifies the listener when three arrive
 * close together. Each down restarts a timeout, set to the system double-tap duration, that resets
 * the counter. Each later down must also fall within 500 ms of the last recorded tap time. On the
 * third qualifying down, the state is cleared before the listener runs, so the next sequence
 * starts fresh. onTapCommand does nothing.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.norlelor.smartwallpaper.wallpaper.gesture.LiveWallpaperTapDetector;

public class LiveWallpaperTripleTapDetector implements LiveWallpaperTapDetector {

    /**
     * Time of the last counted tap in ms, or 0 after a reset.
     */
    private long tripleTapTime;
    private int tripleTapCounter;

    /**
     * Bound to the looper of the constructing thread, so the reset runs on the same thread as the
     * touch handling.
     */
    private Handler mMainThreadHandler = new Handler();
    private TripleTapListener doubleTapListener;
    private GestureDetector mGestureDetector;

    public LiveWallpaperTripleTapDetector(Context context, TripleTapListener tripleTapListener) {
        this.doubleTapListener = tripleTapListener;

        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {

                        onTap();

                        // Returning true from onDown keeps the detector processing the rest of the
                        // gesture.
                        return true;
                    }
                }
        );
    }

    private void onTap() {
        final long now = System.currentTimeMillis();
        // restart the timeout that resets the tap counter
        mMainThreadHandler.removeCallbacks(mDoubleTapTimeout);
        mMainThreadHandler.postDelayed(mDoubleTapTimeout, ViewConfiguration.getDoubleTapTimeout());
        // checking for the triple tap
        tripleTapCounter++;
        // Worked case, with no timeout expiring: downs at 0, 200 and 350 ms. The first sets time
        // 0. The second is 200 ms later, so count 2 and time 200. The third is 150 ms later, so
        // count 3 fires.
        if (tripleTapCounter > 1) {

            // A down more than 500 ms after the recorded time still raises the counter but leaves
            // the time unchanged. Once the count passes 3 it cannot fire until the timeout resets
            // it.
            if (now - tripleTapTime <= 500) {

                if (tripleTapCounter == 3) {

                    tripleTapCounter = 0;
                    tripleTapTime = 0;
                    doubleTapListener.onTripleTapEvent();
                } else {
                    // set the last tap
                    tripleTapTime = now;
                }
            }
        } else {
            // set the first tap time
            tripleTapTime = now;
        }
    }

    private final Runnable mDoubleTapTimeout = new Runnable() {
        @Override
        public void run() {
            tripleTapCounter = 0;
            tripleTapTime = 0;
        }
    };


    @Override
    public void onTapCommand() {
        //triple tap gesture is managed directly in onTap
    }

    @Override
    public void onEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
    }

    public interface TripleTapListener {
        void onTripleTapEvent();
    }
}
