package com.norlelor.smartwallpaper.ui;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.norlelor.smartwallpaper.utils.ActivityTransitions;

public class ToolbarActivity extends DialogActivity {

    /**
     * Returns the support toolbar from f().
     */
    public android.support.v7.app.a_2 getToolbar() {

        return f();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {

        // Clears the toolbar background before super.onCreate. This override handles only the
        // persistable-bundle variant of onCreate.
        ActivityTransitions.clearBackground(getToolbar());

        super.onCreate(savedInstanceState, persistentState);
    }
}
