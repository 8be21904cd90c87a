/*
 * Backs the app-wide settings screen: it reads the stored scroll, triple-tap and location values
 * from the shared Settings object, pushes them into the view, and writes the user's changes back.
 * The location text has two sources: the use-phone-location flag, which counts only while the
 * fine-location permission is granted, and otherwise a manually chosen place. Choosing a manual
 * place also starts weather and sunrise/sunset refreshes. The view's activity must exist from
 * construction on, because the permission helper and every string lookup go through
 * view.getActivity().
 */
package com.norlelor.smartwallpaper.ui.settings;

import android.Manifest;
import android.content.Context;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.permission.Permission;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.data.SelectedPlace;
import com.norlelor.smartwallpaper.data.Settings;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider;

/**
 * Presenter that handles presentation of App Settings...
 */
public class AppGlobalSettingsPresenterImpl {

    private AppGlobalSettingsView view;
    private Settings settings;
    /**
     * Checked on every read of the location mode, so if the permission is revoked outside the app,
     * the screen falls back to the manual place.
     */
    private Permission locationPermission;

    //--------------------------------------------------------------------------
    public AppGlobalSettingsPresenterImpl(AppGlobalSettingsView view) {
        this.view = view;

        settings = App.getInstance().getSettings();
        locationPermission = new Permission(view.getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION, 16);
    }

    //--------------------------------------------------------------------------
    private boolean isWallScrollDisabled() {
        // Reads the key that scrollValueChange writes, and gives false when it was never set.
        return settings.getBoolean("appsettings_scroll_disabled", false);
    }

    //--------------------------------------------------------------------------
    private boolean isTripleTapEnabled() {
        return settings.getBoolean("appsettings_triple_tap_enabled", false);
    }

    //--------------------------------------------------------------------------
    private boolean isAppUsingPhoneLocation() {
        //Even if the app settings preference is checked, we require
        //that location permissions remains previously granted.
        return settings.isAppUsingPhoneLocation() && locationPermission.isGranted();
    }

    //--------------------------------------------------------------------------
    private String getSelectedPlaceDescription() {
        String text;

        // Phone location takes priority over any stored place, so the manual place shows only when
        // the option is off or the permission is missing.
        if (isAppUsingPhoneLocation()) {
            text = view.getActivity().getString(R.string.sett_select_location_use_phone);
        } else {
            SelectedPlace selectedPlace = settings.getManuallySelectedPlace();

            // An invalid place shows the no-value placeholder instead of a name.
            if (selectedPlace.isValid()) {
                text = selectedPlace.getName();
            } else {
                text = view.getActivity().getString(R.string.sett_location_no_value);
            }
        }

        return text;
    }

    //--------------------------------------------------------------------------
    public void initView() {
        view.onScrollValueSettingChange(isWallScrollDisabled());
        view.onTripleTapValueSettingChange(isTripleTapEnabled());
        view.onUsePhoneLocationChange(isAppUsingPhoneLocation());
        view.onLocationSelected(getSelectedPlaceDescription());
    }

    //--------------------------------------------------------------------------
    public void onToolbarBackArrowClicked() {
        view.getActivity().finish();
    }

    //--------------------------------------------------------------------------
    public void onSelectLocation(SelectedPlace selectedPlace) {
        settings.setManuallySelectedPlace(selectedPlace);
        view.onLocationSelected(getSelectedPlaceDescription());

        // The refreshes start only after the new place has been saved, and they receive the
        // application context rather than the activity.
        Context context = view.getActivity().getApplicationContext();
        new WeatherProvider(context).refreshWeather();
        new SunriseSunsetProvider(context).refreshSunriseSunsetTime();
    }

    //--------------------------------------------------------------------------
    public void onUsePhoneLocationPreferenceChange(Boolean usePhoneLocation) {
        GaReporter.event("USER-ACTIONS", "AppSettings-UsePhoneLocation", "UsePhoneLocation-" + usePhoneLocation);

        // The view is given the raw choice, but the description below re-checks the permission:
        // turning the option on without permission still shows the manual place text.
        settings.setAppUsingPhoneLocation(usePhoneLocation);
        view.onUsePhoneLocationChange(usePhoneLocation);
        view.onLocationSelected(getSelectedPlaceDescription());
    }

    public void scrollValueChange(Boolean value) {
        GaReporter.event("USER-ACTIONS", "AppSettings-WallpaperScrollDisabled", "WallpaperScrollDisabled-" + value);
        // Uses the key that isWallScrollDisabled reads.
        settings.set("appsettings_scroll_disabled", value);
    }

    //--------------------------------------------------------------------------
    public void tripleTapValueChange(Boolean value) {
        GaReporter.event("USER-ACTIONS", "AppSettings-TripleTap", "TripleTap-" + value);
        settings.set("appsettings_triple_tap_enabled", value);
    }
}
