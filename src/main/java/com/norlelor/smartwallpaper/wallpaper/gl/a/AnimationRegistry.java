/*
 * Keeps a process-wide singleton table of animation settings, keyed by picture slot index, with
 * each entry stored as a five-float array.
 */
package com.norlelor.smartwallpaper.wallpaper.gl.a;

import android.util.SparseArray;

/**
 * Holds one animation configuration per picture slot index: start x/y, end x/y and 1 when
 * enabled.
 */
public class AnimationRegistry {

    private static final AnimationRegistry instance = new AnimationRegistry();

    private final SparseArray<float[]> configurations = new SparseArray<>();

    public static AnimationRegistry getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier configuration for the same index. The method is synchronized because
     * SparseArray is not thread-safe.
     */
    public synchronized void configure(int index, float startX, float startY, float endX, float endY, boolean enabled) {
        configurations.put(index, new float[]{startX, startY, endX, endY, enabled ? 1 : 0});
    }
}
