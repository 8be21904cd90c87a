/*
 * Blank black screen that requests storage write permission each time it starts. It leaves the
 * outcome to StoragePermissionCallback, which finishes it.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norlelor.lib.permissions.PermissionRequest;
import com.norlelor.smartwallpaper.R;

public class StoragePermissionActivity extends AppCompatActivity {

    private PermissionRequest permissionRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.all_black_activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are forwarded so the pending request can answer its callback; this relies on
        // onStart having created the request first.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The request is recreated on every start, so returning to the activity asks again.
        permissionRequester = new PermissionRequest(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 15);
        permissionRequester.request(new StoragePermissionCallback(this));
    }

}
