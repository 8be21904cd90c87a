/*
 * Contract a view gives its presenter: its activity and ways to show warning and info dialogs.
 */
package com.norlelor.smartwallpaper.ui;

import android.app.Activity;
import android.content.DialogInterface;

public interface BaseAppView {
    Activity getViewActivity();
    void showWarningDialog(int title, int message);
    void showInfoDialog(int title, int message, int allowBtn, int disallowBtn, DialogInterface.OnClickListener onClickBtn);
}
