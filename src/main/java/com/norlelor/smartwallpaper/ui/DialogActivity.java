package com.norlelor.smartwallpaper.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.ab;
import android.support.v7.app.ac;

import com.norlelor.smartwallpaper.App;

/**
 * Base activity that acts as a DialogHost. It shows simple dialogs and tells the data manager on
 * each resume.
 */
public class DialogActivity extends ac implements DialogHost {

    @Override
    public void showMessageDialog(int titleResId, int messageResId) {

        Activity activity = this;

        ab builder = new ab(activity)
                .a(titleResId)
                .b(messageResId)
                .a(android.R.string.ok, new DismissClickListener(this));

        // c() builds and shows the dialog in a single call.
        builder.c();
    }

    @Override
    public void showConfirmDialog(int titleResId, int messageResId, int okTitleResId, int cancelTitleResId, DialogInterface.OnClickListener clickListener) {

        Activity activity = this;

        ab builder = new ab(activity)
                .a(titleResId)
                .b(messageResId)
                .a(okTitleResId, clickListener)
                .c(cancelTitleResId, new CancelClickListener(this));

        builder.c();
    }

    @Override
    public Activity getActivity() {

        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, after the framework's own handling.
        App.getInstance().getDataManager().onActivityResumed();
    }

}
