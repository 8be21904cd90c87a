/*
 * Shows Network settings with two actions, one for unknown wifi networks and one for having no
 * wifi, each wired to its own click listener. The image viewer's delete removes the image stored
 * under the network name.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.ui.common.ImageToVisualize;
import com.norlelor.smartwallpaper.ui.conditionpage.BaseConditionActivity;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.preference.PreferenceAction;

public class NetworkSettingsActivity extends BaseConditionActivity<NetworkCondition> {

    @Override
    public void bindSettings(Settings2 settings) {
        PreferenceAction wifiAction = (PreferenceAction)findViewById(R.id.sett_network_unknownwifi);
        // Both listeners are built with this activity; their work is not done here.
        wifiAction.setOnClickListener(new NetworkSettingsWifiClickListener( this ));

        PreferenceAction mobileAction = (PreferenceAction)findViewById(R.id.sett_network_nowifi);
        mobileAction.setOnClickListener(new NetworkSettingsMobileClickListener( this ));
    }

    @Override
    public void deleteImage(ImageToVisualize<NetworkCondition> imageToVisualize) {
        // Same removal as on the Network page: the image is found by the item's network name.
        App.getInstance().getRepository().deleteByParam1String(imageToVisualize.item.getName());
    }

    @Override
    public void saveSelection(MediaSelection<NetworkCondition> media) {
        // The picked image is stored for the network, as on the Network page.
        App.getInstance().getRepository().saveG(media);
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_network_settings_activity;
    }
}
