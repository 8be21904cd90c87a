/*
 * Keeps one banner view and its load mode. setAdView must come first, since every other call does
 * nothing while no view is set. show() reveals the view and, unless the view loads by itself,
 * sends a fresh request on each call. hide() pauses the view before hiding it, and restart()
 * resumes it.
 */
package com.norlelor.lib.admob;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Drives one banner AdView: hidden until show() loads a request into it, and following the
 * activity's pause, restart and destroy.
 */
public class AdManager {

    private final boolean autoLoad;
    private AdVisibilityListener listener;
    private AdView adView;

    public AdManager(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setListener(AdVisibilityListener listener) {
        this.listener = listener;
    }

    public void setAdView(AdView adView) {
        this.adView = adView;
        // Hidden at once, so the banner never appears before show() is called.
        adView.setVisibility(View.GONE);
    }

    /** With autoLoad the view loads by itself, so no request is sent here. */
    public void show() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
            if (!autoLoad) {
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public void hide() {
        if (adView != null) {
            // Paused first, so a hidden banner does no further work until restart() resumes it.
            adView.pause();
            adView.setVisibility(View.GONE);
        }
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void restart() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
        listener = null;
    }
}
