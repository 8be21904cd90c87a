/*
 * Mutable record pairing a CircleView with an angle and a size; only the view reference is fixed.
 */
package com.norlelor.smartwallpaper.ui.common;

class CircleHolder {
    final CircleView view;
    public int angle;
    public int size;

    public CircleHolder(CircleView view, int angle, int size) {
        this.view = view;
        this.angle = angle;
        this.size = size;
    }
}
