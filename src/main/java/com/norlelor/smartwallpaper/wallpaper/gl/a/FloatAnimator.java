/*
 * Provides a builder-style linear float animation that callers poll once per frame. Configure it
 * with from, to, duration and listener, call start(), then call step() and read getValue() until
 * step() returns false.
 */
package com.norlelor.smartwallpaper.wallpaper.gl.a;

import android.os.SystemClock;

/**
 * Animates a float linearly over time. The value is advanced only by step(), once per frame; the
 * listener runs in the step that reaches the end.
 */
public class FloatAnimator {

    private float from;
    private float to;
    private long duration;
    private long startTime;
    private float value;
    private boolean running;
    private Runnable listener;

    public static FloatAnimator create() {
        return new FloatAnimator();
    }

    public FloatAnimator from(float from) {
        this.from = from;
        // The value is set here too, so getValue() returns the start value even before start() is
        // called.
        this.value = from;
        return this;
    }

    public FloatAnimator to(float to) {
        this.to = to;
        return this;
    }

    public FloatAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public FloatAnimator setListener(Runnable listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        value = from;
        running = true;
    }

    /**
     * Returns true while more frames are needed.
     */
    public boolean step() {
        if (!running) {
            return false;
        }

        // t is the elapsed fraction on the uptime clock. For example, 50 ms into a 200 ms run from
        // 0 to 1 gives t = 0.25 and a value of 0.25. A duration of zero or less ends the animation
        // on the first step.
        float t = duration <= 0 ? 1f : (SystemClock.uptimeMillis() - startTime) / (float) duration;
        value = MathUtils.lerp(from, to, Math.min(1f, t));

        if (t >= 1f) {
            // running is cleared before the listener runs, so the listener can call start() again.
            running = false;
            if (listener != null) {
                listener.run();
            }
        }
        return running;
    }

    public boolean isRunning() {
        return running;
    }

    public float getValue() {
        return value;
    }
}
