/*
 * Opens the image chooser for the NO_WIFI condition, passing the media stored for it, or the
 * repository's default when none is stored.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.view.View;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.NetworkCondition;

class NetworkSettingsMobileClickListener implements View.OnClickListener {
    final NetworkSettingsActivity activity;

    NetworkSettingsMobileClickListener(NetworkSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageDao repository = App.getInstance().getRepository();
        Media currImage = repository.findOrDefaultG(NetworkCondition.NO_WIFI).getCondition();
        activity.chooseImage(NetworkCondition.NO_WIFI, currImage);
    }
}
