/*
 * Base activity that serves as a DialogHost. It shows message and confirm dialogs from resource
 * ids, returns itself as the activity, and reloads the shared data manager on every resume. A
 * message dialog's OK button dismisses it through DismissClickListener. A confirm dialog hands its
 * positive button to the caller's listener and cancels on the negative button.
 */
package com.norlelor.smartwallpaper.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.norlelor.smartwallpaper.App;

public class DialogActivity extends AppCompatActivity implements DialogHost {

    @Override
    public void showMessageDialog(int titleResId, int messageResId) {

        Activity activity = this;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, new DismissClickListener(this));

        // show() builds and shows the dialog in a single call.
        builder.show();
    }

    @Override
    public void showConfirmDialog(int titleResId, int messageResId, int okTitleResId, int cancelTitleResId, DialogInterface.OnClickListener clickListener) {

        Activity activity = this;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(okTitleResId, clickListener)
                .setNegativeButton(cancelTitleResId, new CancelClickListener(this));

        builder.show();
    }

    @Override
    public Activity getActivity() {

        // Lets ContextHolder and other DialogHost users reach this activity and its context.
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only at creation, so the data manager reloads each time the
        // activity returns to the foreground.
        App.getInstance().getDataManager().reload();
    }

}
