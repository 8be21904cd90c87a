/*
 * Receives the primary and secondary action for a given condition type.
 */
package com.norlelor.smartwallpaper.ui.home;

import com.norlelor.smartwallpaper.model.ConditionType;

public interface HomeActionListener {

    public void onPrimaryAction(ConditionType type);

    public void onSecondaryAction(ConditionType type);
}
