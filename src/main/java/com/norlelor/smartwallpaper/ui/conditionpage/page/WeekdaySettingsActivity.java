/*
 * Settings screen for weekday conditions. bindSettings formats two night-time labels as HH:mm: one
 * from the sunrise and sunset computed for this context, one from the provider's defaults. It
 * loads the night-time choice and the night toggle from Settings2, attaches listeners that write
 * changes back, and wires the default-image action. deleteImage and saveSelection act on the
 * type's default image in the repository.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.Weekday;
import com.norlelor.smartwallpaper.ui.common.ImageToVisualize;
import com.norlelor.smartwallpaper.ui.conditionpage.BaseConditionActivity;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.preference.PreferenceAction;
import com.norlelor.smartwallpaper.ui.preference.PreferenceDialogChoice;
import com.norlelor.smartwallpaper.ui.preference.PreferenceToggle;

import java.util.HashMap;
import java.util.Locale;

public class WeekdaySettingsActivity extends BaseConditionActivity<Weekday> {

   /**
    * Kept as a field rather than a local; it holds the night-time choice bound below.
    */
   PreferenceDialogChoice repeatChoice;

   @Override
   public int getLayoutId() {
      return R.layout.page_weekday_settings_activity;
   }

   @Override
   public void bindSettings(Settings2 dataManager) {

      SunriseSunsetTime p = SunriseSunsetProvider.getSunriseSunsetTime(getApplicationContext());

      // Option 0 uses the computed times in 24-hour form, so a sunrise at 6:05 am shows as 06:05.
      String sunriseSunset0 = String.format(
              getString(R.string.sett_night_time_opt0),
              p.getSunrise().toString("HH:mm", Locale.getDefault()),
              p.getSunset().toString("HH:mm", Locale.getDefault())
      );

      SunriseSunsetTime fP = SunriseSunsetProvider.getDefaultSunriseSunset();

      // Option 1 uses the provider's default sunrise and sunset.
      String sunriseSunset1 = String.format(
              getString(R.string.sett_night_time_opt1),
              fP.getSunrise().toString("HH:mm", Locale.getDefault()),
              fP.getSunset().toString("HH:mm", Locale.getDefault())
      );

      // Keys 0 and 1 tie each label to its choice value.
      HashMap<Integer, String> rLabel = new HashMap<>();
      rLabel.put(0, sunriseSunset0);
      rLabel.put(1, sunriseSunset1);

      repeatChoice = (PreferenceDialogChoice) findViewById(R.id.sett_night_time);
      repeatChoice.setLabels(rLabel);

      // Without location permission, the fixed weekday night time is chosen and saved before the
      // controls read it.
      if (!getPermissionManager().getLocationPermission().isGranted()) {
         dataManager.setFixedNightTimeEnabled(ConditionType.WEEKDAY, true);
      }

      // Read after the permission check, so a forced fixed night time is reflected.
      repeatChoice.setValue(dataManager.getNightTime(ConditionType.WEEKDAY));
      repeatChoice.setOnPreferenceValueChange(new WeekdayModeListener(this, dataManager));

      PreferenceToggle night = (PreferenceToggle) findViewById(R.id.sett_night);
      night.setValue(dataManager.isNightEnabled(ConditionType.WEEKDAY));
      // The night-time choice is usable only while the night toggle, already loaded, is on.
      repeatChoice.setIsEnabled(night.getCurrentValue());
      // Unlike the weather screen, this listener is not handed the night-time choice.
      night.setOnPreferenceValueChange(new WeekdayEnabledListener(this, dataManager));

      PreferenceAction action = (PreferenceAction) findViewById(R.id.sett_default_image);
      action.setOnClickListener(new WeekdayClickListener(this));
   }

   @Override
   public void deleteImage(ImageToVisualize<Weekday> image) {
      // The viewer's delete clears the default image of the type.
      App.getInstance().getRepository().deleteDefaultOfType(image.provider);
   }

   @Override
   public void saveSelection(MediaSelection<Weekday> mediaSelection) {
      // Saving here sets the weekday type's default image.
      App.getInstance().getRepository().saveDefault(mediaSelection);
   }

}
