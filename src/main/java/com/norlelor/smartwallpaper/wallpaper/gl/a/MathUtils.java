/*
 * Float helpers used by the animation and texture code for clamping and linear interpolation.
 */
package com.norlelor.smartwallpaper.wallpaper.gl.a;

public class MathUtils {

    public static float clamp(float min, float max, float value) {
        // The argument order is min, max, value: clamp(0, 1, 1.4) gives 1.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * For example, lerp(-1, 1, 0.25) gives -0.5.
     */
    public static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
