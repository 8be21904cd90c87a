/*
 * Callback for an InstallReferrerClient connection: when setup finishes, it logs the referrer
 * string as a USER-INSTALL analytics event and then sets REFERRER-REPORTED in PrefsStore.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.app.Application;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.utils.PrefsStore;

/**
 * Reports the install referrer once the referrer service answers, and stores that it was
 * reported so reportInstallReferrer does not ask again.
 */
class InstallReferrerStateHandler implements InstallReferrerStateListener {

    final HomePresenter presenter;
    final InstallReferrerClient client;
    final Application application;

    InstallReferrerStateHandler(HomePresenter presenter, InstallReferrerClient client, Application application) {
        this.presenter = presenter;
        this.client = client;
        this.application = application;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                AnalyticsLogger.logEvent("USER-INSTALL", "Referrer", client.getInstallReferrer().getInstallReferrer());
                // Written only after the event has been logged for an OK response, so any other
                // response code or a failed read leaves the flag unset.
                PrefsStore.putInt(application, "REFERRER-REPORTED", 1);
            }
        } catch (Exception e) {
            // Any exception from reading the referrer goes to the crash logger and is not
            // rethrown.
            App.getInstance().getCrashLogger().logError(e, "Impossible to read install referrer");
        } finally {
            // The connection is closed in every case, including after an error.
            client.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
