/*
 * Alert dialog listener: confirming dismisses the dialog and then runs the given action, and
 * cancelling only dismisses it.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.app.AlertDialog;

import com.norlelor.smartwallpaper.ui.common.ConfirmListener;

class ConfirmDialogListener implements ConfirmListener {

   final Runnable onConfirm;
   final RandomConditionPagePresenter outer;

   ConfirmDialogListener(RandomConditionPagePresenter outer, Runnable onConfirm) {
      this.outer = outer;
      this.onConfirm = onConfirm;
   }

   @Override
   public void onConfirm(AlertDialog alertDialog) {
      // The dialog is closed before the action runs, so the action never runs behind an open
      // dialog.
      alertDialog.dismiss();
      onConfirm.run();
   }

   @Override
   public void onCancel(AlertDialog alertDialog) {
      alertDialog.dismiss();
   }
}
