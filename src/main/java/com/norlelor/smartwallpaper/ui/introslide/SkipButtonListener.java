/*
 * Ends the intro from any page: it stores the seen flag first, then finishes the activity, the
 * same as Next on the last page.
 */
package com.norlelor.smartwallpaper.ui.introslide;

import android.view.View;

class SkipButtonListener implements View.OnClickListener {
    final IntroSlideActivity activity;

    SkipButtonListener(IntroSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.markIntroSeen();
        this.activity.finish();
    }
}
