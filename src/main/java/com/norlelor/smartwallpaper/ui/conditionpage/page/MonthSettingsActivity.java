/*
 * Builds the Month settings screen: a choice of night time source, a night mode toggle and an
 * action for the default image. The night time choice shows location-based sunrise and sunset next
 * to the fixed default times, and its enabled state follows the night toggle. The image viewer's
 * delete and save act on the default image of the type through the repository.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.ui.common.ImageToVisualize;
import com.norlelor.smartwallpaper.ui.conditionpage.BaseConditionActivity;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.preference.PreferenceAction;
import com.norlelor.smartwallpaper.ui.preference.PreferenceDialogChoice;
import com.norlelor.smartwallpaper.ui.preference.PreferenceToggle;

import java.util.HashMap;
import java.util.Locale;

public class MonthSettingsActivity extends BaseConditionActivity<MonthCondition> {

    /**
     * Set in bindSettings; null until that has run.
     */
    PreferenceDialogChoice nightTimeChoice;

    @Override
    public void bindSettings(final Settings2 settings) {
        final SunriseSunsetTime location = SunriseSunsetProvider.getSunriseSunsetTime(getApplicationContext());

        // Each label is a format string filled with sunrise then sunset as 24-hour HH:mm text in
        // the device locale, so a sunrise at 6:05 and a sunset at 19:40 give 06:05 and 19:40.
        String sunriseSunset = String.format(
                getString(R.string.sett_night_time_opt0),
                location.getSunrise().toString("HH:mm", Locale.getDefault()),
                location.getSunset().toString("HH:mm", Locale.getDefault()));

        final SunriseSunsetTime defaultSunriseSunset = SunriseSunsetProvider.getDefaultSunriseSunset();
        String defaultLabel =  String.format(
                getString(R.string.sett_night_time_opt1),
                defaultSunriseSunset.getSunrise().toString("HH:mm", Locale.getDefault()),
                defaultSunriseSunset.getSunset().toString("HH:mm", Locale.getDefault()));

        // Key 0 labels the location-based times and key 1 the fixed default times; the stored
        // night time value set below picks which one is shown.
        HashMap<Integer, String> labels = new HashMap<Integer, String>();
        labels.put(0, sunriseSunset);
        labels.put(1, defaultLabel);

        nightTimeChoice = (PreferenceDialogChoice)findViewById(R.id.sett_night_time);
        nightTimeChoice.setLabels(labels);

        if (!getPermissionManager().getLocationPermission().isGranted()) { // without location permission there is no sunrise/sunset table
            // The fixed night time is chosen and saved before its value is read back below, so
            // the choice shows the stored state.
            settings.setFixedNightTimeEnabled(ConditionType.MONTH, true);
        }
        nightTimeChoice.setValue(settings.getNightTime(ConditionType.MONTH));

        nightTimeChoice.setOnPreferenceValueChange(new MonthModeListener( this, settings ));

        final PreferenceToggle nightMode = (PreferenceToggle)findViewById(R.id.sett_night);
        // The toggle's value is set before its current value is read, so the night time choice
        // starts enabled only when night mode is stored as on.
        nightMode.setValue(settings.isNightEnabled(ConditionType.MONTH));
        nightTimeChoice.setIsEnabled(nightMode.getCurrentValue());
        nightMode.setOnPreferenceValueChange(new MonthEnabledListener( this, settings));

        PreferenceAction preferenceAction = (PreferenceAction) findViewById(R.id.sett_default_image);
        preferenceAction.setOnClickListener(new MonthClickListener( this ));
    }

    @Override
    public void deleteImage(ImageToVisualize<MonthCondition> item) {
        // Removes the default image of the type given by item.provider.
        App.getInstance().getRepository().deleteDefaultOfType(item.provider);
    }

    @Override
    public void saveSelection(MediaSelection<MonthCondition> media) {
        App.getInstance().getRepository().saveDefault(media);
    }


    @Override
    public int getLayoutId() {
        return R.layout.page_month_settings_activity;
    }
}
