/*
 * Negative-button handler for the choice dialog that only dismisses it, leaving the preference's
 * stored value unchanged.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ChoiceDialogClickListener choiceListener;

    CancelClickListener(ChoiceDialogClickListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
