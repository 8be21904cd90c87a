/*
 * Receives the chosen row's condition together with the row view that was clicked.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.addfromlist;

import android.view.View;

import com.norlelor.smartwallpaper.model.Condition;

public interface NewListImageDialogItemsClicks<CT extends Condition> {
    void onClick(CT condition, View view);
}
