/*
 * A fixed snapshot of the display metrics, taken when get() is called and never updated.
 */
package com.norlelor.smartwallpaper.image;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class DisplayInfo {

	private final int width;
	private final int height;

	private DisplayInfo(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static DisplayInfo get(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The metrics follow the current orientation, so after a rotation the width and height
		// come back swapped.
		return new DisplayInfo(metrics.widthPixels, metrics.heightPixels);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
