/*
 * Holds the logic of the global settings screen: it reads stored values from the app's settings
 * store, pushes them to an AppGlobalSettingsView, and on each user change logs an analytics event,
 * saves the value and updates the view. Location state combines the stored use-phone-location flag
 * with the fine-location permission, and location changes clear update times and start new weather
 * and sunrise/sunset fetches.
 */
package com.norlelor.smartwallpaper.ui.settings;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.permissions.PermissionRequest;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider;

public class AppGlobalSettingsPresenter {
	private AppGlobalSettingsView view;
	private Settings2 settings;
	private PermissionRequest locationPermission;

	public AppGlobalSettingsPresenter(AppGlobalSettingsView view) {
		this.view = view;
		this.settings = App.getInstance().getDataManager();
		// The view must already return its activity here, since the permission request is built
		// from it.
		this.locationPermission = new PermissionRequest(view.getActivity(), "android.permission.ACCESS_FINE_LOCATION", 16);
	}

	private int getImageScaling() {
		return this.settings.getImageScaling();
	}

	private int getScrollType() {
		return this.settings.getScrollingType();
	}

	private int getScrollHomescreens() {
		return this.settings.getScrollingHomescreens();
	}

	private boolean isTripleTapEnabled() {
		return this.settings.isTripleTapEnabled();
	}

	private boolean usesPhoneLocation() {
		// True only when the flag is set and the permission is granted; a stored true with the
		// permission revoked reads as false, so the toggle shows off.
		return this.settings.usePhoneLocation() && this.locationPermission.isGranted();
	}

	private String getLocationDescription() {
		if (usesPhoneLocation()) {
			return view.getActivity().getString(R.string.sett_select_location_use_phone);
		}

		LocationInfo manualLocation = this.settings.getManualLocation();

		// Falls back to the no-value text when the stored manual location is not valid.
		return manualLocation.isValid() ? manualLocation.getName() : view.getActivity().getString(R.string.sett_location_no_value);
	}

	private boolean hasLocationValue() {
		if (usesPhoneLocation()) {
			return true;
		}

		return this.settings.getManualLocation().isValid();
	}

	private void refreshLocationData() {
		// The saved location is cleared before both fetches start, and both use the application
		// context.
		UserLocation.clearSavedLocation();
		new WeatherProvider(this.view.getActivity().getApplicationContext()).fetchWeather();
		new SunriseSunsetProvider(this.view.getActivity().getApplicationContext()).prefetchSunriseSunset();
	}

	public void loadSettings() {
		int scrollType = getScrollType();
		view.setScrollType(scrollType);
		// The home-screen count choice is enabled only when the scroll type equals 2.
		view.setScrollHomescreensEnabled(scrollType == 2);
		view.setImageScaling(getImageScaling());
		view.setScrollHomescreens(getScrollHomescreens());
		view.setTripleTap(isTripleTapEnabled());
		view.setUsePhoneLocation(usesPhoneLocation());
		view.showLocation(getLocationDescription(), hasLocationValue());
	}

    public void saveScrollHomescreens(int homescreens) {
        // Unlike the scroll-type and image-scaling handlers, this one does not push the value back
        // to the view.
        AnalyticsLogger.logEvent("USER-ACTIONS", "AppSettings-WallpaperScrollHomescreens", "WallpaperScrollHomescreens-" + homescreens);
        this.settings.setScrollingHomescreens(homescreens);
    }

	public void onLocationChanged(LocationInfo location) {
		this.settings.clearLastWeatherCodeUpdateTime();
		this.settings.clearLocationUpdateTime();
		this.settings.setManualLocation(location);
		// A place is picked only while the phone's location shows off: from now on the place is used.
		this.settings.setUsePhoneLocation(false);
		// Runs after the settings are written, so the description and value flag read the new
		// manual location.
		this.view.showLocation(getLocationDescription(), hasLocationValue());
		refreshLocationData();
	}

	public void onTripleTapChanged(Boolean newValue) {
		AnalyticsLogger.logEvent("USER-ACTIONS", "AppSettings-TripleTap", "TripleTap" + "-" + newValue);
		this.settings.setTripleTapEnabled(newValue);
	}

	public void close() {
		this.view.getActivity().finish();
	}

	public void onScrollTypeChanged(int newValue) {
		AnalyticsLogger.logEvent("USER-ACTIONS", "AppSettings-WallpaperScrollType", "WallpaperScrollType" + "-" + newValue);
		this.settings.setScrollingType(newValue);
		this.view.setScrollType(newValue);
		// A new value of 2 enables the home-screen count choice; any other value disables it.
		this.view.setScrollHomescreensEnabled(newValue == 2);
	}

	public void onUsePhoneLocationChanged(Boolean newValue) {
		AnalyticsLogger.logEvent("USER-ACTIONS", "AppSettings-UsePhoneLocation", "UsePhoneLocation" + "-" + newValue);
		this.settings.clearLastWeatherCodeUpdateTime();
		this.settings.clearLocationUpdateTime();
		this.settings.setUsePhoneLocation(newValue);
		this.view.setUsePhoneLocation(newValue);
		// If the flag is now true but the permission is not granted, usesPhoneLocation is false,
		// so the manual location description is shown.
		this.view.showLocation(getLocationDescription(), hasLocationValue());
		refreshLocationData();
	}

	public void onImageScalingChanged(int newValue) {
		AnalyticsLogger.logEvent("USER-ACTIONS", "AppSettings-ImageScaling", "ImageScaling" + "-" + newValue);
		this.settings.setImageScaling(newValue);
		this.view.setImageScaling(newValue);
	}
}
