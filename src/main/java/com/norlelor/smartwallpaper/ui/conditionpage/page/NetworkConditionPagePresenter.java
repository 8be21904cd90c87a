/*
 * Drives the network condition page. It lists the stored entries that pass NetworkItemFilter,
 * builds the header item from the current network, and rebuilds both when told of a change.
 * onResume loads, builds, starts the presenter and subscribes the NetworkMonitor, and onPause
 * stops it and unsubscribes, so the two calls must stay paired. The monitor's refresh2 moves to
 * the UI thread and reaches onChanged through PresenterRefreshRunnable. NetworkPageItem reads its
 * label helpers back when the header is rendered.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.events.NetworkMonitor;
import com.norlelor.smartwallpaper.events.RefreshListener;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.network.NetworkUtils;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionChangeListener;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionItem;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPagePresenter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;

public class NetworkConditionPagePresenter
        extends ConditionPagePresenter<NetworkCondition, ConditionItem<NetworkCondition>>
        implements RefreshListener, ConditionChangeListener {
    private ImageDao repository = App.getInstance().getRepository();
    private NetworkMonitor networkMonitor;

    public NetworkConditionPagePresenter(ConditionView<NetworkCondition, ConditionItem<NetworkCondition>> view) {
        super(view);
        // The monitor reports to this presenter through refresh2.
        networkMonitor = new NetworkMonitor(view.getActivity(), this);
        // Registers this presenter as its own change listener, so condition changes come back
        // through onChanged.
        setListener(this);
    }

    /**
     * Returns a short type label. The two special conditions, matched by id, get their own
     * strings, and any other network falls back to the generic Wi-Fi network string; null input
     * gives null.
     */
    String getNetworkTypeLabel(NetworkCondition network) {
        if (network == null) {
            return null;
        }

        if (network.getId() == NetworkCondition.WIFI_WITHOUT_IMAGE.getId()) {
            return getStringResource(R.string.sett_network_unknownwifi);
        }

        if (network.getId() == NetworkCondition.NO_WIFI.getId()) {
            return getStringResource(R.string.sett_network_nowifi);
        }

        return getStringResource(R.string.w_wifi_network);
    }

    final String getNetworkDescription(NetworkCondition network) {
        if (network == null) {
            return null;
        }

        if (network.getId() == NetworkCondition.WIFI_WITHOUT_IMAGE.getId()) {
            return getStringResource(R.string.sett_network_unknownwifi);
        }

        if (network.getId() == NetworkCondition.NO_WIFI.getId()) {
            return getStringResource(R.string.sett_network_nowifi);
        }

        // An ordinary network takes its label from the condition itself, and "WiFi" is used when
        // that label is null.
        String networkName = network.getLabel(getContext());

        if (networkName == null) {
            networkName = "WiFi";
        }

        return networkName;
    }

    final String getCurrentNetworkName() {
        final String name = NetworkUtils.getWifiSsid(getContext());

        return name;
    }

    public void loadWifiList(WifiListCallback callback) {
        // WifiScanRunnable posts the work to the main looper, where WifiScanPostRunnable saves the
        // configured networks and passes them to callback.
        new Thread(new WifiScanRunnable(this, callback)).run();
    }

    public void reloadNetworks(boolean scan) {
        // The WIFI_WITHOUT_IMAGE entry, or the repository default for it, supplies the condition
        // passed along when the filtered item list is built.
        ConditionEntry<NetworkCondition> defaultNetwork = repository.findOrDefaultG(NetworkCondition.WIFI_WITHOUT_IMAGE);
        getView().showItems(repository.listAllG().createFilteredConditionItems(
                getContext(),
                defaultNetwork.getCondition(),
                new NetworkItemFilter(this)));
    }

    public void onResume() {
        reloadNetworks(true);
        buildItems();
        startPresenter();
        networkMonitor.subscribe();
    }

    public void onPause() {
        // Stops the presenter before unsubscribing the monitor, the reverse of onResume's order.
        stopPresenter();
        networkMonitor.unsubscribe();
    }

    @Override
    public void refresh2() {
        // The rebuild touches the view, so it is posted to the activity's UI thread.
        getView().getActivity().runOnUiThread(new PresenterRefreshRunnable(this));
    }

    @Override
    public void onChanged() {
        reloadNetworks(false);
        buildItems();
    }

    public void buildItems() {
        // Storage permission is requested on every build, before the header is bound.
        requestStoragePermission();

        NetworkCondition network = NetworkCondition.current(getContext());
        boolean hasWifi = network.getId() != NetworkCondition.WIFI_WITHOUT_IMAGE.getId() &&
                (network.getId() < NetworkCondition.NO_WIFI.getId());

        // The header item reads its title, description, summary and footer back from this
        // presenter.
        super.bindCondition(R.string.tut_header_no_images_fab, new NetworkPageItem(this, network));
    }
}
