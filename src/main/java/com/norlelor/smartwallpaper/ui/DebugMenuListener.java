/*
 * Dispatches a choice from the debug menu to the matching DebugActivity method. It looks up the
 * clicked index in the same label array the dialog was built from, then compares that text against
 * each known label in turn. The checks are separate ifs, but no label repeats, so at most one
 * action runs per click.
 */
package com.norlelor.smartwallpaper.ui;

import android.content.DialogInterface;

class DebugMenuListener implements DialogInterface.OnClickListener {

    final DebugActivity activity;
    /**
     * Must be the array given to setItems, otherwise which would index the wrong label.
     */
    final String[] items;

    DebugMenuListener(DebugActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Matching uses equals on the label text, so renaming an entry in buildDebugMenu needs the
        // same change here.
        if (items[which].equals("_placePicker")) {
            activity.pickPlace();
        }

        if (items[which].equals("_updateWeatherProvider")) {
            activity.testWeatherProvider();
        }

        if (items[which].equals("_updateWeatherYrNo")) {
            activity.testWeatherYrNo();
        }

        if (items[which].equals("_updateWeatherOWM")) {
            activity.testWeatherOwm();
        }

        if (items[which].equals("_updateUserLocationProvider")) {
            activity.testUserLocationProvider();
        }

        if (items[which].equals("_updateHardwareLocationProvider")) {
            activity.testHardwareLocationProvider();
        }

        if (items[which].equals("_updateShowSunriseSunset")) {
            activity.testSunriseSunset();
        }

        if (items[which].equals("_getWallpaperInfo")) {
            activity.showWallpaperInfo();
        }

        if (items[which].equals("_showDisplayInfo")) {
            activity.showDisplayInfo();
        }

        if (items[which].equals("_makeItCrash")) {
            activity.makeItCrash();
        }

        if (items[which].equals("_getCurrentWallpaperImage")) {
            activity.showCurrentWallpaperImage();
        }

        if (items[which].equals("_unsplash")) {
            activity.showUnsplashImages();
        }

        if (items[which].equals("_exportDatabase")) {
            activity.exportDatabase();
        }

        if (items[which].equals("_firebaseRemoteConfig")) {
            activity.showDisabledFeature();
        }

        if (items[which].equals("_InvalidateSavedLocationAndWeather")) {
            activity.invalidateSavedLocationAndWeather();
        }

        // _TestCrash logs a caught exception, while _makeItCrash above throws one uncaught.
        if (items[which].equals("_TestCrash")) {
            activity.testCrash();
        }

        if (items[which].equals("_ConsumeInAppPurchases")) {
            activity.testPurchases();
        }

        if (items[which].equals("_ScreenDetails")) {
            activity.showScreenDetails();
        }

        if (items[which].equals("_ResetTutorial")) {
            activity.resetTutorial();
        }

        // The entries _debug0 to _debug3 map to codes 0 to 3 for runDebugAction.
        if (items[which].equals("_debug0")) {
            activity.runDebugAction(0);
        }

        if (items[which].equals("_debug1")) {
            activity.runDebugAction(1);
        }

        if (items[which].equals("_debug2")) {
            activity.runDebugAction(2);
        }

        if (items[which].equals("_debug3")) {
            activity.runDebugAction(3);
        }
    }
}
