/*
 * Tells whether debug-only features apply by delegating to BuildType.isDebug.
 */
package com.norlelor.smartwallpaper;

public class FeatureToggles {

	public static boolean isDebug() {
		return BuildType.isDebug();
	}

}
