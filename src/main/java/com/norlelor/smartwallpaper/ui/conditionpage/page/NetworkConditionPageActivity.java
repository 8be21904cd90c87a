/*
 * Lists images tied to network conditions and lets the user add more from a dialog of networks.
 * onCreate fills the dialog entries from NetworkCondition.all(), starts a wifi scan through the
 * presenter and shows progress, and gives the fab NetworkAddClickListener. Picking an image stores
 * it with saveG and removing one deletes by network name, and both call presenter.onChanged so the
 * list reloads.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionAdapter;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionItem;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionView;
import com.norlelor.smartwallpaper.ui.conditionpage.FullOnlyViewHolder;
import com.norlelor.smartwallpaper.ui.conditionpage.SingleConditionPage;
import com.norlelor.smartwallpaper.ui.listdialog.PageItem;
import com.norlelor.smartwallpaper.ui.listdialog.PageListDialog;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

import java.util.ArrayList;
import java.util.List;

public class NetworkConditionPageActivity extends SingleConditionPage<NetworkCondition> implements ConditionView<NetworkCondition, ConditionItem<NetworkCondition>> {

    private
    ConditionAdapter<NetworkCondition, ConditionItem<NetworkCondition>, FullOnlyViewHolder<NetworkCondition>> adapter;
    private
    NetworkConditionPagePresenter presenter;

    /**
     * Dialog entries, one per NetworkCondition.all() value and labelled by its name; filled in
     * onCreate and read by showNetworkDialog.
     */
    List<PageItem<NetworkCondition>> items;

    void runWithWifiList(final Runnable task) {
        // The task is wrapped in a WifiScanCallback together with this activity and handed to the
        // presenter's wifi list load.
        presenter.loadWifiList(new WifiScanCallback(this, task));
    }

    final void showNetworkDialog() {
        PageListDialog<NetworkCondition> dialog = new PageListDialog<NetworkCondition>();
        // R.string.warning_no_wifilist is passed along with the entries and
        // NetworkItemClickListener as the dialog's warning resource.
        dialog.showDialog(items, getSupportFragmentManager(), new NetworkItemClickListener( this ), R.string.warning_no_wifilist);
    }

    @Override
    public void saveCondition(NetworkCondition item, DayNightCondition scond, Media settings) {
        // Media and day part are ignored; the image is deleted by the network name alone before
        // the list reloads.
        App.getInstance().getRepository().deleteByParam1String(item.getName());
        presenter.onChanged();
    }

    @Override
    public void onMediaSelected(MediaSelection<NetworkCondition> media) {
        App.getInstance().getRepository().saveG(media);
        presenter.onChanged();
    }

    @Override
    public void bindViewHolder(final FullOnlyViewHolder<NetworkCondition> holder, ConditionItem<NetworkCondition> viewModel) {
        NetworkCondition networkCondition = viewModel.getConditionValue();

        holder.circleIcon.setVisibility(View.GONE);
        holder.weatherIconText.setText(networkCondition.getLabel(getApplicationContext()));
        holder.bind(viewModel);
        holder.setListener(this);
    }

    @Override
    public void showItems(List<ConditionItem<NetworkCondition>> items) {
        adapter.setItems(items);
    }

    @Override
    public boolean isAlive() {
        return isActivityAlive();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built first because runWithWifiList below calls into it.
        presenter = new NetworkConditionPagePresenter( this );
        setConditionSet(ConditionType.NETWORK);
        setLaunchIntent(new Intent(getApplicationContext(), NetworkSettingsActivity.class));
        setCanZoom(true);
        setCanPreview(true);
        setCanSetWallpaper(false);

        items = new ArrayList<PageItem<NetworkCondition>>();

        for (NetworkCondition networkCondition : NetworkCondition.all() ) {
            items.add(new PageItem<NetworkCondition>(networkCondition.getName(), networkCondition));
        }
        // A null task is passed, so no follow-up work is attached to this first scan.
        runWithWifiList(null);
        setProgressVisible(true);

        setFabClickListener(new NetworkAddClickListener( this ));

        adapter = new ConditionAdapter<>(this);
        setListAdapter(adapter);

        // The presenter is resumed after the adapter is set, so rows it delivers have an adapter;
        // onDestroy pairs this with onPause.
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.onPause();
    }
}
