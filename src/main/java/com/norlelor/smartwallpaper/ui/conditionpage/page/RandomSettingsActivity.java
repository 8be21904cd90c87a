/*
 * Binds the Random settings screen: a frequency choice and a double-tap toggle, each set from
 * Settings2 and given a listener that holds those settings. The image viewer's delete and save
 * have no work on this screen.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.ui.common.ImageToVisualize;
import com.norlelor.smartwallpaper.ui.conditionpage.BaseConditionActivity;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.preference.IntervalOptions;
import com.norlelor.smartwallpaper.ui.preference.PreferenceDialogChoice;
import com.norlelor.smartwallpaper.ui.preference.PreferenceToggle;

public class RandomSettingsActivity extends BaseConditionActivity<RandomCondition> {

    @Override
    public void bindSettings(Settings2 settings) {
        PreferenceDialogChoice intervalAction = (PreferenceDialogChoice) findViewById(R.id.sett_random_frequency);
        // The choice is enabled unconditionally, unlike the Month night time choice that follows a
        // toggle.
        intervalAction.setIsEnabled(true);
        // Labels come from IntervalOptions with its flag set to true; the stored frequency then
        // picks the shown entry.
        intervalAction.setLabels(IntervalOptions.intervalLabels(getApplicationContext(), true));
        intervalAction.setValue(settings.getRandomFrequency());
        intervalAction.setOnPreferenceValueChange(new RandomIntPreferenceListener( this, settings ));

        PreferenceToggle doubleTapToggle = (PreferenceToggle) findViewById(R.id.sett_double_tap);
        doubleTapToggle.setValue(settings.isRandDoubleTap());
        doubleTapToggle.setOnPreferenceValueChange(new RandomBooleanPreferenceListener( this, settings));
    }

    @Override
    public void deleteImage(ImageToVisualize<RandomCondition> imageToVisualize) {
        // do nothing
    }

    @Override
    public void saveSelection(MediaSelection<RandomCondition> media) {
        // do nothing
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_random_settings_activity;
    }
}
