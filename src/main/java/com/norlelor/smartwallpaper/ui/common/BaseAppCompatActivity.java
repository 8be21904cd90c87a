/*
 * Base activity that exposes the support action bar and, in the persistable onCreate overload,
 * empties it through UiUtil before the superclass runs.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.norlelor.smartwallpaper.util.UiUtil;

public class BaseAppCompatActivity extends AppCompatActivity {

    public ActionBar getCurrentActionBar() {
        return getSupportActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Only the two-argument onCreate runs this. Android calls it for persistable activities,
        // not on the usual onCreate(Bundle) path.
        UiUtil.setEmptyActionBar(getCurrentActionBar());
        super.onCreate(savedInstanceState, persistentState);
    }
}
