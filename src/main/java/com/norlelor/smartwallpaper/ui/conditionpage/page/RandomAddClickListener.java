/*
 * Opens the condition preview from the add button for an empty random condition, with the flag set
 * to true.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

import com.norlelor.smartwallpaper.model.RandomCondition;

class RandomAddClickListener implements View.OnClickListener {
    final RandomConditionPageActivity activity;

    RandomAddClickListener(RandomConditionPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConditionPreview(RandomCondition.none(), true);
    }
}
