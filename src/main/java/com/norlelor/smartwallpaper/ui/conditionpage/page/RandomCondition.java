package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.ui.tutorial.Tutorial;
import com.norlelor.smartwallpaper.ui.tutorial.TutorialHost;

/**
 * Tutorial entry for the random page, stored under the key "random".
 */
public class RandomCondition extends Tutorial {

   public RandomCondition(TutorialHost host) {
      super(host);
   }

   @Override
   protected String getKey() {
      return "random";
   }

   @Override
   protected int getDefaultIndex() {
      // The starting tutorial index is 1.
      return 1;
   }
   
}
