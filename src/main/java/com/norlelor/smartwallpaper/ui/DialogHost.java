/*
 * Contract for screens that can show a message dialog or a confirm dialog built from resource ids
 * and can expose their activity.
 */
package com.norlelor.smartwallpaper.ui;

import android.app.Activity;
import android.content.DialogInterface;

public interface DialogHost {

    void showMessageDialog(int titleResId, int messageResId);
    void showConfirmDialog(int titleResId, int messageResId, int okTitleResId, int cancelTitleResId, DialogInterface.OnClickListener clickListener);

    Activity getActivity();
}
