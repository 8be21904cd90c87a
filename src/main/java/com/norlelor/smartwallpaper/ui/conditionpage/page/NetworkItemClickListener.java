/*
 * Opens the condition preview for the network picked in the list dialog, passing false as the
 * second flag; RandomAddClickListener passes true.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.ui.listdialog.PageSelectListener;

class NetworkItemClickListener implements PageSelectListener<NetworkCondition> {
    final NetworkConditionPageActivity activity;

    NetworkItemClickListener(NetworkConditionPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(NetworkCondition item, View view) {
        activity.showConditionPreview(item, false);
    }
}
