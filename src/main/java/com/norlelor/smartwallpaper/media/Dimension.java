/*
 * Immutable width and height pair that classifies its shape; a square counts as horizontal, so
 * exactly one of the two checks is true for any size.
 */
package com.norlelor.smartwallpaper.media;

import java.io.Serializable;

public class Dimension implements Serializable {
    public final int width;
    public final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isHorizontal() {
        return width >= height;
    }

    public boolean isVertical() {
        return height > width;
    }

    @Override
    public String toString() {
        // For example, 1080x1920 prints as Dimension{1080x1920}-V.
        String type = isVertical() ? "V" : "H";

        return "Dimension{" + width + "x" + height + "}-" + type;
    }
}
