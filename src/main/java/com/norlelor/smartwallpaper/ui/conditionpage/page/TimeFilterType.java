/*
 * Tutorial step registered under the key time at position 1; both values reach the TutorialStep
 * base through these overrides.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.ui.tutorial.TutorialHost;
import com.norlelor.smartwallpaper.ui.tutorial.TutorialStep;

public class TimeFilterType extends TutorialStep {
    
    public TimeFilterType(TutorialHost fragment) {
        super(fragment);
    }

    @Override
    protected String getKey() {
        return "time";
    }

    @Override
    protected int getPosition() {
        return 1;
    }
}
