/*
 * Accepts only entries whose item is one of the two special network conditions, NO_WIFI or
 * WIFI_WITHOUT_IMAGE, matched by id, so any named Wi-Fi entry is filtered out of the page list.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.condition.ConditionFilter;
import com.norlelor.smartwallpaper.model.NetworkCondition;

class NetworkItemFilter implements ConditionFilter<NetworkCondition> {
    final NetworkConditionPagePresenter presenter;

    NetworkItemFilter(NetworkConditionPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean accepts(ConditionEntry<NetworkCondition> entry) {
        return entry.getItem().getId() == NetworkCondition.NO_WIFI.getId() ||
                entry.getItem().getId() == NetworkCondition.WIFI_WITHOUT_IMAGE.getId();
    }
}
