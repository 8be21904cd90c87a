/*
 * Callback receiving the chosen condition and the dialog that produced it.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.timepick;

import android.app.Dialog;

import com.norlelor.smartwallpaper.model.Condition;

public interface OnSelectImageButtonClicksListener<CT extends Condition> {

    void onClick(CT condition, Dialog dialog);
}
