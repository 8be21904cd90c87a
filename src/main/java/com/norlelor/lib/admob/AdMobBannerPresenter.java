/*
 * Presenter that owns a single banner AdView and ties it to the presenter lifecycle: resume on
 * start, pause on stop, destroy on detach, each before the base class runs. setAdView must run
 * before loadAd, which otherwise throws. The start, stop and detach hooks skip the AdView while it
 * is unset. The AdRequest is built once in the constructor and reused for every load.
 */
package com.norlelor.lib.admob;

import android.view.View;

import com.norlelor.lib.admob.mvp.AdMobBasePresenter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdMobBannerPresenter extends AdMobBasePresenter<AdMobView> {
    /**
     * When true, loadAd only hides the AdView and never requests an ad itself.
     */
    private boolean autoLoad;
    private AdRequest adRequest;
    private AdView adView;

    public AdMobBannerPresenter(boolean autoLoad) {
        this.autoLoad = autoLoad;

        adRequest =
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("352000000000001")
                        .addTestDevice("186515FD7B60F01AEB124D2818364DD5")
                        .addTestDevice("502C7D94B46AA3C8B4F5F753D8734FC2")
                        .addTestDevice("F7F2492D954258D49DF203CC249E8120")
                        .addTestDevice("5A4493112E9B018F7378D72509471A6B")
                        .addTestDevice("352000000000002")
                        .build();
    }

    @Override
    public void detachView() {
        // adView.destroy() runs before super.detachView(), while the view is still attached.
        if (adView != null)
            adView.destroy();

        super.detachView();
    }

    @Override
    public void attachView(AdMobView view) {
        super.attachView(view);
    }

    public void setAdView(AdView ads) {
        adView = ads;
        // A newly set AdView starts out hidden.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        if (adView != null)
            adView.resume();

        super.onStart();
    }

    @Override
    public void onStop() {
        if (adView != null)
            adView.pause();

        super.onStop();
    }

    public void loadAd() {
        checkViewAttached();

        // adRequest is always set by the constructor, so in practice this branch depends on
        // whether setAdView has run.
        if (adView != null && adRequest != null) {
            adView.setVisibility(View.GONE);

            if (!autoLoad)
                adView.loadAd(adRequest);
        } else
            throw new RuntimeException("Call setupAdMob() first");
    }

    public void hideAd() {
        checkViewAttached();

        // Without an AdView, hideAd does nothing instead of throwing.
        if (adView != null && adRequest != null) {
            adView.pause();
            adView.setVisibility(View.GONE);
        }
    }
}
