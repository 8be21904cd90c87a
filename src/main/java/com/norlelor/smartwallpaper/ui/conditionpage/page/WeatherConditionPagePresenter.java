/*
 * Runs the weather page: it builds the list of weather wallpaper rows and a header describing the
 * last downloaded weather, and keeps one page warning in step with location permission and the
 * result of a weather fetch. createView loads the list, starts a fetch or shows the permission
 * warning, and then loads the header. The fetch callbacks later reload the header, and the list as
 * well on success. The flags loadingWeather and weatherFailed are shared between those callbacks
 * and loadHeader. refreshView reloads the list and the header without fetching again.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.permission.PermissionRequestListener;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.data.DB;
import com.norlelor.smartwallpaper.data.SelectedPlace;
import com.norlelor.smartwallpaper.data.Settings;
import com.norlelor.smartwallpaper.data.model.image_group.ConditionMediaPair;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider;
import com.norlelor.smartwallpaper.ui.conditionpage.BaseConditionPagePresenter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageBaseView;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPagePresenterInterface;
import com.norlelor.smartwallpaper.ui.conditionpage.ListRowConditionDayAndNight;
import com.norlelor.smartwallpaper.util.ToastManager;
import com.norlelor.smartwallpaper.wallpaper.WallpaperImageSelector;

import org.joda.time.DateTime;

public class WeatherConditionPagePresenter extends BaseConditionPagePresenter<WeatherCondition, ListRowConditionDayAndNight<WeatherCondition>>
		implements ConditionPagePresenterInterface<WeatherCondition>, BaseConditionPagePresenter.ConditionPageViewRefreshListener {

	/**
	 * True from the start of updateWeather until either callback runs; while it is set, the header
	 * message shows only the updating text.
	 */
	private boolean loadingWeather;
	/**
	 * Set only on a non-permission failure and reset at the start of every update, so the
	 * storage-permission callback in loadHeader leaves that failure warning on screen.
	 */
	private boolean weatherFailed;
	private DB db = App.getInstance().getDb();
	private Settings settings = App.getInstance().getSettings();

	public WeatherConditionPagePresenter(final ConditionPageBaseView<WeatherCondition, ListRowConditionDayAndNight<WeatherCondition>> pageView) {
		super(pageView);

		// Registers this presenter as the refresh listener, which is how the base class reaches
		// refreshView.
		setPageViewRefresh(this);
	}

	/**
	 * Returns null when no weather code is downloaded; otherwise gives the condition description,
	 * followed by " - " and the day/night description when the weather type is set to use night.
	 */
	private String getWeatherConditionName(WeatherCondition currentCondition, DayOrNight currentDayOrNight) {
		if (currentCondition == null) {
			return null;
		}

		String name;
		if (settings.useTypeUsingNight(ConditionType.Weather)) {
			name = currentCondition.getDescription(getContext()) + " - " + currentDayOrNight.getDescription(getContext());
		} else {
			name = currentCondition.getDescription(getContext());
		}

		return name;
	}

	/**
	 * Permission matters only when the phone location is used; a manually selected place needs
	 * none.
	 */
	private boolean isMissingLocationPermission() {
		return App.getInstance().getSettings().isAppUsingPhoneLocation() && !getPermissionRequester().getLocationPermission().isGranted();
	}

	/**
	 * Clicking the warning retries the full update path, so the permission is checked again before
	 * fetching.
	 */
	private void showFailUpdateWeatherWarning(int message) {
		getPageView().showPageWarning(getString(message));
		getPageView().setOnPageWarningClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateWeatherIfPossible();
			}
		});
	}

	private void showWarningMissingLocationPermission() {
		getPageView().showPageWarning(getString(R.string.warn_fail_weather_no_permission));
		getPageView().setOnPageWarningClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On grant the update is retried; on deny only a toast is shown and the warning
				// stays.
				getPermissionRequester().checkLocationPermission(new PermissionRequestListener() {

					@Override
					public void onPermissionGranted() {
						updateWeatherIfPossible();
					}

					@Override
					public void onPermissionDenied() {
						ToastManager.show(getContext(), R.string.permiss_block);
					}
				});
			}
		});
	}

	/**
	 * Both flags are set before the request starts, so a loadHeader that runs while the fetch is
	 * pending shows the updating message and may clear an old failure warning.
	 */
	private void updateWeather() {
		loadingWeather = true;
		weatherFailed = false;
		new WeatherProvider(getContext()).getWeather(new WeatherProvider.WeatherProviderListener() {

			@Override
			public void onWeatherReceived(final WeatherCondition code, final int temperatureInKelvin) {
				// The received code and temperature are not used here; the header and the list are
				// rebuilt from what the page reads itself.
				loadingWeather = false;
				loadHeader();
				loadList(false);
			}

			@Override
			public void onFail(WeatherProvider.WeatherProviderFail fail) {
				loadingWeather = false;
				GaReporter.event("ENVIRONMENT-ANOMALY", "FailUpdateWeather.WeatherConditionPage", fail.getMessage());
				// fail code 2: location permission missing
				if (fail.getFailCode() == 2) {
					// This path leaves weatherFailed false, so a later loadHeader decides the
					// warning from the permission state alone.
					showWarningMissingLocationPermission();
				} else {
					weatherFailed = true;
					showFailUpdateWeatherWarning(R.string.warn_fail_weather_generic);
				}

				// The header is reloaded on failure to replace the updating message; the list is
				// left as it was.
				loadHeader();
			}

		});
	}

	private void updateWeatherIfPossible() {
		// Any earlier warning is hidden first, so at most the warning chosen below or by a later
		// callback remains.
		getPageView().hidePageWarning();

		if (isMissingLocationPermission()) {
			showWarningMissingLocationPermission();
		} else {
			updateWeather();
		}
	}

	@Override
	public void createView() {
		loadList(true);
		onCreateView();
		// Runs before loadHeader so that loadingWeather is already true when the header message is
		// built, unless the permission warning was shown instead.
		updateWeatherIfPossible();
		loadHeader();
	}

	@Override
	public void destroyView() {
		onDestroyView();
	}

	@Override
	public void loadHeader() {

		checkStoragePermission(new Runnable() {

			@Override
			public void run() {
				// This runs after the storage permission check. It replaces whatever warning is
				// showing with the location-permission warning, or clears it unless the last
				// weather update failed.
				if (isMissingLocationPermission()) {
					showWarningMissingLocationPermission();
				} else if (!weatherFailed) {
					getPageView().hidePageWarning();
				}
			}

		});

		// Captured once, so every loader callback below describes the same condition and period.
		final DayOrNight currentDayOrNight = DayOrNight.currentDayOrNightForConditionType(getContext(), ConditionType.Weather);
		final WeatherCondition currentCondition = WeatherCondition.lastDownloadedWeatherCode(getContext());

		loadHeaderAndToolbar(new HeaderAndToolbarLoader<WeatherCondition>() {

			@Override
			public ConditionMediaPair<WeatherCondition> getConditionMediaPair() {
				return new WallpaperImageSelector().selectWeatherMedia(currentCondition, currentDayOrNight);
			}

			@Override
			public int getConditionIcon() {
				// No icon is shown while no weather code has been downloaded.
				if (currentCondition == null) {
					return 0;
				}
				return currentDayOrNight == DayOrNight.Day ? currentCondition.getIconDay() : currentCondition.getIconNight();
			}

			@Override
			public String getHeaderTitle() {
				return getWeatherConditionName(currentCondition, currentDayOrNight);
			}

			@Override
			public String getHeaderConditionSubtitle() {
				return null;
			}

			@Override
			public String getHeaderMessage() {
				String message;
				// Phone location with a valid fix gives "<use-phone label>: <lat/lon>"; a valid
				// manual place gives its name. While loading, only the updating text and a newline
				// are shown.
				if (!loadingWeather) {
					Settings settings = App.getInstance().getSettings();
					if (settings.isAppUsingPhoneLocation()) {
						UserLocation userLocation = UserLocation.getLastSavedLocation(getContext());
						if (UserLocation.isValid(userLocation)) {
							message = getString(R.string.sett_select_location_use_phone) + ": " + userLocation.getLatLonDesc();
						} else {
							message = getString(R.string.sett_select_location_use_phone) + ": " + getString(R.string.warn_no_location);
						}
					} else {
						SelectedPlace selectedPlace = settings.getManuallySelectedPlace();
						if (selectedPlace.isValid()) {
							message = selectedPlace.getName();
						} else {
							message = getString(R.string.sett_location_no_value);
						}
					}

					// Reads the stored code again instead of using currentCondition; the
					// last-update line is added only when that code is valid and a timestamp
					// exists.
					if (WeatherCondition.isValid(WeatherCondition.lastDownloadedWeatherCode(getContext()))) {
						DateTime lastUpdate = WeatherCondition.getWeatherLastUpdateOrNull(getContext());
						if (lastUpdate != null) {
							message += "\n" + getString(R.string.w_last_update) + ": " + lastUpdate.toString("dd MMMM HH:mm");
						}
					}

				} else {
					message = getString(R.string.updating_weather) + "\n";
				}

				return message;
			}

			@Override
			public String getToolbarTitle() {
				return getString(R.string.w_weather);
			}

			@Override
			public String getToolbarSubtitle() {
				return getWeatherConditionName(currentCondition, currentDayOrNight);
			}
		});

	}

	@Override
	public void loadList(boolean forcePurge) {
		// Builds one row for each WeatherCondition value and also passes the default weather
		// image.
		getPageView().setList(db.getWallpaperWeatherImagesList()
				.getConditionListRowDayAndNight(getContext(), WeatherCondition.values(), db.getDefaultImage(ConditionType.Weather)));
	}

	@Override
	public void refreshView() {
		// Only local data is reloaded; no new weather fetch is started.
		loadList(false);
		loadHeader();
	}
}
