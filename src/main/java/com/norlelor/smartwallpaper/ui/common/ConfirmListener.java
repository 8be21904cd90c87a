/*
 * Callback pair that receives the dialog on which the user confirmed or cancelled.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.app.AlertDialog;

public interface ConfirmListener {
    public void onConfirm(AlertDialog dialog);
    public void onCancel(AlertDialog dialog);
}
