/*
 * Advances the intro pager one page with a smooth scroll, or, on the last page, marks the intro
 * seen and closes the activity.
 */
package com.norlelor.smartwallpaper.ui.introslide;

import android.view.View;

class NextButtonListener implements View.OnClickListener {
    final IntroSlideActivity activity;

    NextButtonListener(IntroSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With six pages, index 5 meets 5 >= 6 - 1 and finishes.
        if (this.activity.pager.getCurrentItem() >= this.activity.pager.getAdapter().getCount() - 1) {
            this.activity.markIntroSeen();
            this.activity.finish();
            return;
        }
        this.activity.pager.setCurrentItem(this.activity.pager.getCurrentItem() + 1, true);
    }
}
