/*
 * Callback that receives the condition of the tapped list row together with the row's view.
 */
package com.norlelor.smartwallpaper.ui.listdialog;

import android.view.View;

import com.norlelor.smartwallpaper.model.Condition;

public interface PageSelectListener<CT extends Condition> {
    public void onSelect(CT page, View view);
}
