package com.norlelor.smartwallpaper.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.norlelor.smartwallpaper.utils.ActivityTransitions;

public class ToolbarActivity extends DialogActivity {

    /**
     * Returns the support action bar.
     */
    public ActionBar getToolbar() {

        return getSupportActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Clears the action bar background once super.onCreate has set it up.
        ActivityTransitions.clearBackground(getToolbar());
    }
}
