/*
 * Turns raw touch events into a double-tap notification that fires only when a tap command follows
 * a recognized double tap. onEvent feeds each event to a GestureDetector, whose double-tap
 * callback sets a flag and starts a timeout. onTapCommand consumes the flag and calls the
 * listener. If no tap command arrives within the system double-tap timeout, the runnable clears
 * the flag so a stale double tap is not acted on.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.norlelor.smartwallpaper.wallpaper.gesture.LiveWallpaperTapDetector;

public class LiveWallpaperDoubleTapDetector implements LiveWallpaperTapDetector {

    private boolean mValidDoubleTap;

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * detector, so the timeout runs on that thread.
     */
    private Handler mMainThreadHandler = new Handler();
    private DoubleTapListener doubleTapListener;
    private GestureDetector mGestureDetector;

    public LiveWallpaperDoubleTapDetector(Context context, DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;

        // GestureDetector does the doubletap detection here;
        // the listener is notified later in onTapCommand.
        mGestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        mValidDoubleTap = true;
                        // Cancel any pending timeouts
                        // and set it up again.
                        mMainThreadHandler.removeCallbacks(mDoubleTapTimeout);
                        // Removing before posting leaves exactly one pending timeout, so a second
                        // double tap extends the window instead of an older timeout clearing it
                        // early.
                        mMainThreadHandler.postDelayed(mDoubleTapTimeout,
                                ViewConfiguration.getDoubleTapTimeout());
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // Single taps are consumed without any action.
                        return true;
                    }
                }
        );
    }

    /**
     * Field initializers run before the constructor body, so this runnable already exists when the
     * gesture callback refers to it.
     */
    private final Runnable mDoubleTapTimeout = new Runnable() {
        @Override
        public void run() {
            mValidDoubleTap = false;
        }
    };


    @Override
    public void onTapCommand() {
        if (mValidDoubleTap) {
            if (doubleTapListener != null)
                doubleTapListener.onDoubleTapEvent();

            // Clearing after notifying limits each recognized double tap to at most one listener
            // call.
            mValidDoubleTap = false;
        }
    }

    @Override
    public void onEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
    }

    public interface DoubleTapListener {
        void onDoubleTapEvent();
    }
}
