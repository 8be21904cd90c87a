/*
 * Callback for a slot load: success, failure with an error code, and posting runnables.
 */
package com.norlelor.smartwallpaper.wallpaper.gl;

public interface LoadCallback {

    void onLoaded();
    void onFail(int errorCode);

    void post(Runnable run);
}
