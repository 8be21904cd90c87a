/*
 * Positive-button handler that applies the item checked in the single-choice dialog to the owning
 * PreferenceDialogChoice.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ChoiceConfirmListener implements DialogInterface.OnClickListener {
    final ChoiceDialogClickListener choiceListener;

    ChoiceConfirmListener(ChoiceDialogClickListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int selectedOption = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        // The listener, if set, is told only when the position differs, and it receives the old
        // value because setValue runs afterwards. setValue itself runs on every confirm, even when
        // the position is unchanged.
        if (!(this.choiceListener.choice.valueChangeListener == null || this.choiceListener.choice.getCurrentValue().intValue() == selectedOption)) {
            this.choiceListener.choice.valueChangeListener.onValueChanged(this.choiceListener.choice.getCurrentValue(), Integer.valueOf(selectedOption));
        }
        this.choiceListener.choice.setValue(Integer.valueOf(selectedOption));
    }
}
