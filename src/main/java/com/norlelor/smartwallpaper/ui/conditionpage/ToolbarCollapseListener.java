/*
 * Registered by ConditionPageActivity on its app bar. It shows the compact toolbar title only
 * while the bar reports the collapsed value and hides it for any other value.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.view.View;

import com.norlelor.smartwallpaper.ui.common.SizeChangeListener;

class ToolbarCollapseListener implements SizeChangeListener {

    /**
     * Raw type, so one listener serves pages of any condition type; it only touches the
     * package-private title container.
     */
    final ConditionPageActivity activity;

    ToolbarCollapseListener(ConditionPageActivity activity) {
            this.activity = activity;
    }

    @Override
    public void onSizeChanged(int oldValue, int value) {
        // 1 means the header is collapsed
        if (value == 1) {
            activity.toolbarTitleContainer.setVisibility(View.VISIBLE);
        } else {
            activity.toolbarTitleContainer.setVisibility(View.GONE);
        }
    }
}
