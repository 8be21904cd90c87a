/*
 * Holds the step to run after a permission is granted.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

/**
 * Runs once a permission asked for by BaseConditionActivity.requestPermission is granted.
 */
public interface PermissionGrantedAction {
    void onGranted();
}
