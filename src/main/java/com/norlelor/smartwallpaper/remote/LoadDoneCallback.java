/*
 * Signals that a requested page load has finished.
 */
package com.norlelor.smartwallpaper.remote;

public interface LoadDoneCallback {
    public void onDone();
}
