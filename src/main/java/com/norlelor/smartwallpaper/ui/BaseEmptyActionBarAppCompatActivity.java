/*
 * Activity base that sets its action bar up empty in both onCreate overloads, each time before the
 * superclass onCreate runs.
 */
package com.norlelor.smartwallpaper.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.ActionBar;

import com.norlelor.smartwallpaper.util.UiUtil;

public class BaseEmptyActionBarAppCompatActivity extends BaseAppCompatActivity {

    public ActionBar getCurrentActionBar() {
        return getSupportActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both overloads apply the same empty setup, so the bar is prepared whichever onCreate
        // variant the system calls.
        UiUtil.setEmptyActionBar(getCurrentActionBar());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        UiUtil.setEmptyActionBar(getCurrentActionBar());
        super.onCreate(savedInstanceState, persistentState);
    }
}
