/*
 * Two callbacks, one to reveal the banner and one to remove it.
 */
package com.norlelor.lib.admob;

/**
 * Told whether the ad banner should be shown, after the purchase check.
 */
public interface AdVisibilityListener {

    void showAd();

    void hideAd();
}
