/*
 * Click handler for the storage warning bar. It requests storage permission and keeps the
 * presenter and the pending action for PermissionResultCallback to use once the user answers.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.view.View;

class PermissionRequestClickListener implements View.OnClickListener {
    final ConditionPagePresenter<?,?> presenter;
    final Runnable runnable;

    PermissionRequestClickListener(ConditionPagePresenter<?,?> presenter,Runnable runnable) {
        this.presenter = presenter;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        presenter.permissionHelper.requestStoragePermission(new PermissionResultCallback(this));
    }
}
