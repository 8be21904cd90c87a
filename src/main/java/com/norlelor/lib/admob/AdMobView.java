/*
 * Callbacks for a view that reacts to a banner ad loading or failing to load.
 */
package com.norlelor.lib.admob;

public interface AdMobView {
    void onAdLoaded();

    void onAdFailed();
}
