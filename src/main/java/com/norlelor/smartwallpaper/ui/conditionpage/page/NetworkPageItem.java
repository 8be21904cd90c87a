/*
 * Header item for the network page, built for the network that is current when buildItems runs.
 * Title, description, summary and footer are all read from the presenter, so their text follows
 * its rules for the two special conditions. The wallpaper source is the collection image loaded
 * for that network.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageItem;
import com.norlelor.smartwallpaper.wallpaper.WallpaperImageLoader;

class NetworkPageItem implements ConditionPageItem<NetworkCondition> {
    final NetworkCondition network;
    final NetworkConditionPagePresenter presenter;

    NetworkPageItem(NetworkConditionPagePresenter presenter, NetworkCondition network) {
        this.presenter = presenter;
        this.network = network;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_wifi_white;
    }

    @Override
    public ConditionEntry<NetworkCondition> createWallpaperSource() {
        return new WallpaperImageLoader().loadCollectionImage(network);
    }

    @Override
    public String getTitle() {
        return presenter.getStringResource(R.string.w_wifi_network);
    }

    @Override
    public String getDescription() {
        return presenter.getNetworkDescription(network);
    }

    @Override
    public String getSummary() {
        return presenter.getNetworkTypeLabel(network);
    }

    @Override
    public String getFooter() {
        // Shows the SSID reported at render time, which can differ from the network the item was
        // built with.
        return presenter.getCurrentNetworkName();
    }

    @Override
    public String getSecondaryText() {
        return null;
    }
}
