/*
 * Receives a formatted image size, or null when the size is unknown.
 */
package com.norlelor.smartwallpaper.remote;

public interface SizeResultListener {
    void onResult(String sizeString);
}
