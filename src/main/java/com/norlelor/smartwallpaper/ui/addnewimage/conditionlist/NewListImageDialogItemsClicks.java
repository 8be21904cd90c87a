/*
 * Callback for a picked row, given the row's condition and the tapped view.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.conditionlist;

import android.view.View;

import com.norlelor.smartwallpaper.model.Condition;

public interface NewListImageDialogItemsClicks<CT extends Condition> {
    void onClick(CT data, View view);
}
