/*
 * Shows a looked-up image size on the photo activity. When the size is known and the info dialog
 * is open, it also adds the size to that dialog as a row.
 */
package com.norlelor.smartwallpaper.remote;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.ui.common.InfoRow;

class SizeMessageListener implements SizeResultListener {

    final UnsplashActivity activity;

    SizeMessageListener(UnsplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String sizeString) {
        activity.setSizeText(sizeString);

        if (sizeString != null && activity.infoDialog != null && activity.infoDialog.isShowing()) {
            activity.infoDialog.addRow(new InfoRow()
                    .setTitle(activity.getString(R.string.size))
                    .setDetail(activity.sizeText));
        }
    }
}
