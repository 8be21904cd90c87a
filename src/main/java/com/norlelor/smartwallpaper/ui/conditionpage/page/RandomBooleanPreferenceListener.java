/*
 * Preference listener that stores each new boolean value as the random double-tap setting through
 * the Settings2 it was given.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.ui.preference.ValueChangeListener;

class RandomBooleanPreferenceListener implements ValueChangeListener<Boolean, Boolean> {

   final RandomSettingsActivity activity;
   final Settings2 settings;

   RandomBooleanPreferenceListener(RandomSettingsActivity activity, Settings2 settings2) {
      this.activity = activity;
      this.settings = settings2;
   }

   @Override
   public void onValueChanged(Boolean previous, Boolean current) {
      // Only the new value is written; the previous value plays no part.
      settings.setRandDoubleTap(current);
   }
}
