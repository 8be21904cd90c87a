/*
 * Tutorial step for the random page, giving TutorialStep a fixed key and position.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.ui.tutorial.TutorialStep;
import com.norlelor.smartwallpaper.ui.tutorial.TutorialHost;

/**
 * Tutorial entry for the random page, stored under the key "random".
 */
public class RandomPageTutorial extends TutorialStep {

   public RandomPageTutorial(TutorialHost host) {
      super(host);
   }

   @Override
   protected String getKey() {
      // Returned as a constant, so every instance of this step uses the same key.
      return "random";
   }

   @Override
   protected int getPosition() {
      // The starting tutorial index is 1.
      return 1;
   }
   
}
