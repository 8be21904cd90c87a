/*
 * Opens a single-choice dialog for a PreferenceDialogChoice, built from the label map it was
 * given, with the current value preselected as the checked position.
 */
package com.norlelor.smartwallpaper.ui.preference;

import android.app.AlertDialog;
import android.view.View;

import com.norlelor.smartwallpaper.R;

import java.util.HashMap;

class ChoiceDialogClickListener implements View.OnClickListener {
    final PreferenceDialogChoice choice;
    final HashMap labels;

    ChoiceDialogClickListener(PreferenceDialogChoice choice, HashMap labels) {
        this.choice = choice;
        this.labels = labels;
    }

    @Override
    public void onClick(View v) {
        // Items get a null listener, so tapping one only moves the check; ChoiceConfirmListener
        // applies the value by reading the checked position. The current value must therefore be
        // an index into the label array.
        new AlertDialog.Builder(this.choice.context).setTitle(this.choice.getAttrTitle()).setSingleChoiceItems(this.choice.labelsAsArray(this.labels), this.choice.getCurrentValue().intValue(), null).setPositiveButton(R.string.w_ok, new ChoiceConfirmListener(this)).setNegativeButton(17039360, new CancelClickListener(this)).show();
    }
}
