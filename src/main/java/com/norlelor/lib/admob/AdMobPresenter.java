/*
 * Wraps one banner AdView in the presenter lifecycle. The constructor builds a single AdRequest,
 * and setupAdMob must hand over the AdView before showAd, which shows it and loads that request.
 * hideAd pauses the ad and hides it. The pause, restore and destroy overrides act on the AdView
 * before delegating to the base presenter. showAd and hideAd call checkViewAttached first, so
 * attachView must come before them.
 */
package com.norlelor.lib.admob;

import android.view.View;

import com.norlelor.lib.admob.mvp.AdMobBasePresenter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdMobPresenter extends AdMobBasePresenter<AdMobView> {

    private AdRequest adRequest;
    private AdView adView;

    public AdMobPresenter() {
        // Built once and reused by every showAd call; it registers the emulator and two fixed
        // device IDs as test devices.
        this.adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("50A7605A509FE5DD6EBF60F8671CB7E0")
                .addTestDevice("F701F90A457AF63E82413CB8D3B3E334")
                .build();
    }

    @Override
    public void attachView(AdMobView view) {
        super.attachView(view);
    }

    @Override
    public void destroyView() {
        if (adView != null) {
            adView.destroy();
        }

        super.destroyView();
    }

    public void hideAd() {
        checkViewAttached();
        if (adView != null && adRequest != null) {
            adView.pause(); // always before setting View.GONE
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void pauseView() {
        if (adView != null) {
            adView.pause();
        }
        super.pauseView();
    }

    @Override
    public void restoreView() {
        if (adView != null) {
            adView.resume();
        }
        super.restoreView();
    }

    public void setupAdMob(AdView adView) {
        this.adView = adView;
        // Starts hidden so nothing appears until showAd is called.
        this.adView.setVisibility(View.GONE);
    }

    public void showAd() {
        checkViewAttached();
        if (adView != null && adRequest != null) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(adRequest);
        } else {
            // Only showAd fails without setupAdMob; hideAd quietly does nothing in that case.
            throw new RuntimeException("Call setupAdMob() first");
        }
    }
}
