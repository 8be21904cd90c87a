/*
 * Settings screen for weather conditions. bindSettings builds two night-time option labels. One
 * uses the sunrise and sunset times the provider computes for this context, the other the
 * provider's default times, each formatted as HH:mm into its string resource. It then loads the
 * night-time choice, the night toggle, the double-tap toggle, the check-interval choice and the
 * default-image action from Settings2 and attaches listeners that write changes back. deleteImage
 * and saveSelection act on the repository's default image for the type.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.ui.common.ImageToVisualize;
import com.norlelor.smartwallpaper.ui.conditionpage.BaseConditionActivity;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.preference.IntervalOptions;
import com.norlelor.smartwallpaper.ui.preference.PreferenceAction;
import com.norlelor.smartwallpaper.ui.preference.PreferenceDialogChoice;
import com.norlelor.smartwallpaper.ui.preference.PreferenceToggle;

import java.util.HashMap;
import java.util.Locale;

public class WeatherSettingsActivity extends BaseConditionActivity<Weather> {

   @Override
   public int getLayoutId() {
      return R.layout.page_weather_settings_activity;
   }

   @Override
   public void bindSettings(Settings2 dataManager) {

      SunriseSunsetTime time = SunriseSunsetProvider.getSunriseSunsetTime(getApplicationContext());

      // Option 0 fills its template with the computed times in 24-hour form, for example a sunset
      // at 8:45 pm shows as 20:45.
      String sunriseSunset0 = String.format(
            getString(R.string.sett_night_time_opt0),
            time.getSunrise().toString("HH:mm", Locale.getDefault()),
            time.getSunset().toString("HH:mm", Locale.getDefault())
      );

      SunriseSunsetTime fTime = SunriseSunsetProvider.getDefaultSunriseSunset();

      // Option 1 uses the provider's default sunrise and sunset instead of computed ones.
      String sunriseSunset1 = String.format(
            getString(R.string.sett_night_time_opt1),
            fTime.getSunrise().toString("HH:mm", Locale.getDefault()),
            fTime.getSunset().toString("HH:mm", Locale.getDefault())
      );

      // Keys 0 and 1 tie each label to its choice value.
      HashMap<Integer, String> labels = new HashMap<>();
      labels.put(0, sunriseSunset0);
      labels.put(1, sunriseSunset1);

      PreferenceDialogChoice location = (PreferenceDialogChoice) findViewById(R.id.sett_night_time);
      location.setLabels(labels);

      // Without location permission, the fixed night time for weather is chosen and saved before
      // the controls read their values, so the choice below shows the stored result.
      if (!getPermissionManager().getLocationPermission().isGranted()) {
         dataManager.setFixedNightTimeEnabled(ConditionType.WEATHER, true);
      }

      // Read only after the permission check, so a forced fixed night time is what the choice
      // shows.
      location.setValue(dataManager.getNightTime(ConditionType.WEATHER));
      // The listener is given the choice itself as well as the settings.
      location.setOnPreferenceValueChange(new WeatherLocationChoiceListener(this, dataManager, location));

      PreferenceToggle night = (PreferenceToggle) findViewById(R.id.sett_night);
      night.setValue(dataManager.isNightEnabled(ConditionType.WEATHER));

      // The night-time choice is enabled only while the night toggle is on, taken from the toggle
      // after it has been loaded.
      location.setIsEnabled(night.getCurrentValue());

      // The night toggle's listener also receives the night-time choice, which it can use to
      // enable or disable it.
      night.setOnPreferenceValueChange(new WeatherEnabledChangeListener(this, dataManager, location));

      PreferenceToggle doubleTap = (PreferenceToggle) findViewById(R.id.sett_double_tap);
      doubleTap.setValue(dataManager.isWeatherDoubleTap());
      doubleTap.setOnPreferenceValueChange(new WeatherToggleListener(this, dataManager));

      PreferenceDialogChoice dialogChoice = (PreferenceDialogChoice) findViewById(R.id.sett_weather_frequency);
      // Unlike the night-time choice, the interval choice is enabled unconditionally.
      dialogChoice.setIsEnabled(true);
      dialogChoice.setLabels(IntervalOptions.intervalLabels(getApplicationContext(), false));
      dialogChoice.setValue(dataManager.getWeatherCheckInterval());
      dialogChoice.setOnPreferenceValueChange(new WeatherChoiceListener(this, dataManager));

      PreferenceAction action = (PreferenceAction) findViewById(R.id.sett_default_image);
      // The default-image row opens through its own click listener.
      action.setOnClickListener(new WeatherLocationClickListener(this));
   }

   @Override
   public void deleteImage(ImageToVisualize<Weather> image) {
      // The viewer's delete clears the default image of the type.
      App.getInstance().getRepository().deleteDefaultOfType(image.provider);
   }

   @Override
   public void saveSelection(MediaSelection<Weather> mediaSelection) {
      // A selection made here becomes the type's default image, not a per-condition entry.
      App.getInstance().getRepository().saveDefault(mediaSelection);
   }
}
