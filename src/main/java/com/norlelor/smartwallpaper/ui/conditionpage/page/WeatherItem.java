/*
 * Header row for the weather page, built by loadWeather from the current weather and the resolved
 * day/night. The icon is the day icon only for DAY and the night icon otherwise. The description
 * and summary share describeWeather's text. The secondary text follows the page's weatherUpdating
 * flag: during a fetch it is the updating notice, and afterwards a location line, plus the last
 * update time when the current weather is known.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageItem;
import com.norlelor.smartwallpaper.wallpaper.WallpaperImageLoader;

import org.joda.time.DateTime;

class WeatherItem implements ConditionPageItem<Weather> {
    final WeatherConditionPage presenter;
    final Weather weather;
    final DayNightCondition dayNight;

    WeatherItem(WeatherConditionPage page, Weather weather, DayNightCondition dayNight) {
        this.presenter = page;
        this.weather = weather;
        this.dayNight = dayNight;
    }

    @Override
    public int getIconRes() {
        return dayNight == DayNightCondition.DAY ? weather.getDayIcon() : weather.getNightIcon();
    }

    @Override
    public ConditionEntry<Weather> createWallpaperSource() {
        return new WallpaperImageLoader().loadDailyImage(weather, dayNight);
    }

    @Override
    public String getTitle() {
        return presenter.getStringResource(R.string.w_weather);
    }

    @Override
    public String getDescription() {
        return presenter.describeWeather(weather, dayNight);
    }

    @Override
    public String getSecondaryText() {
        // The flag is set by WeatherUpdateCallback, so the same item reads differently before and
        // after a rebind.
        if (!presenter.weatherUpdating) {
            Settings2 settings2 = App.getInstance().getDataManager();
            String locationTitle;
            // Phone mode shows the label and ": ", followed by coordinates when the saved location
            // is valid, or by the no-location warning otherwise.
            if (settings2.usePhoneLocation()) {
                UserLocation userLocation = UserLocation.getSavedLocation();
                if (UserLocation.isValid(userLocation)) {
                    locationTitle = presenter.getStringResource(R.string.sett_select_location_use_phone) + ": " + userLocation.toCoordinateString();
                } else {
                    locationTitle =
                            presenter.getStringResource(R.string.sett_select_location_use_phone) + ": " + presenter.getStringResource(R.string.warn_no_location);
                }

            } else {
                // Manual mode shows the stored place name, or the no-value string when the
                // location is invalid.
                LocationInfo manualLocation = settings2.getManualLocation();
                if (manualLocation.isValid()) {
                    locationTitle = manualLocation.getName();
                } else {
                    locationTitle = presenter.getStringResource(R.string.sett_location_no_value);
                }
            }

            // Checks the globally current weather, not the weather held by this item.
            if (Weather.isKnown(Weather.getCurrent())) {
                DateTime lastUpdate = Weather.getLastUpdated();
                if (lastUpdate != null) {
                    // The Joda pattern dd MMMM HH:mm gives a two-digit day, the full month name
                    // and 24-hour time, placed on a new line.
                    locationTitle += "\n" + presenter.getStringResource(R.string.w_last_update) + ": " + lastUpdate.toString("dd MMMM HH:mm");
                }
            }
            return locationTitle;
            
        } else {
            // The trailing newline leaves the text on two lines, the second one empty.
            return presenter.getStringResource(R.string.updating_weather) + "\n";
        }

    }

    @Override
    public String getSummary() {
        return presenter.describeWeather(weather, dayNight);
    }

    @Override
    public String getFooter() {
        return null;
    }
}
