/*
 * Preference listener that stores each new integer value as the random frequency through the
 * Settings2 it was given.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class RandomIntPreferenceListener implements ValueChangeListener<Integer, Integer> {

   final RandomSettingsActivity activity;
   final Settings2 settings;

   RandomIntPreferenceListener(RandomSettingsActivity activity, Settings2 settings2) {
      this.activity = activity;
      this.settings = settings2;
   }

   @Override
   public void onValueChanged(Integer previous, Integer current) {
      // Only the new value is written; the previous value plays no part.
      settings.setRandomFrequency(current);
   }
}
