/*
 * Builds the home screen list: reload fills one HomeItem per condition type in a fixed order,
 * reading each type's image count from the app repository, and onBindViewHolder copies an item
 * onto a recycled row. Each row carries two listeners that hold this adapter and call back through
 * its actionListener with their own condition type. The row container gets the primary listener
 * and the select button the secondary one.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.ConditionType;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per condition type with its image count; the row of the type in use gets a disabled
 * "In use" button, the others a "Select" button.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeItemViewHolder> {

    /**
     * Package-private so the row listeners can reach it through the adapter they hold.
     */
    final HomeActionListener actionListener;
    private final Context context;
    private final List<HomeItem> items = new ArrayList<>();

    public HomeAdapter(Context context, HomeActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
        // Filled at construction, so the adapter already has its six rows when it is attached to a
        // list.
        reload();
    }

    /**
     * Rebuilds the rows, so the counts follow the repository.
     */
    public void reload() {
        // Cleared first, so a second reload replaces the rows instead of appending six more.
        items.clear();
        // The order of these calls is the order of the rows on screen.
        add(ConditionType.TIME, R.drawable.ic_timer, R.string.w_desc_time_of_day,
                new TypeAPrimaryClickListener(this), new TypeASecondaryClickListener(this));
        add(ConditionType.WEATHER, R.drawable.ic_sun, R.string.w_desc_weather,
                new TypeBPrimaryClickListener(this), new TypeBSecondaryClickListener(this));
        add(ConditionType.WEEKDAY, R.drawable.ic_week_1, R.string.w_desc_weekdays,
                new TypeCPrimaryClickListener(this), new TypeCSecondaryClickListener(this));
        add(ConditionType.MONTH, R.drawable.ic_view_module, R.string.w_desc_month,
                new TypeDPrimaryClickListener(this), new TypeDSecondaryClickListener(this));
        add(ConditionType.NETWORK, R.drawable.ic_wifi, R.string.w_desc_wifi_network,
                new TypeEPrimaryClickListener(this), new TypeESecondaryClickListener(this));
        add(ConditionType.RANDOM, R.drawable.ic_shuffle, R.string.w_desc_random,
                new TypeFPrimaryClickListener(this), new TypeFSecondaryClickListener(this));
        // A whole-list refresh, since every count and the in-use row may have changed.
        notifyDataSetChanged();
    }

    private void add(ConditionType type, int icon, int description, View.OnClickListener primary, View.OnClickListener secondary) {
        // Queried on every reload, so reload has to run again after images change for the counts
        // to follow; for example, 3 TIME images give the type's label followed by " (3)".
        int count = App.getInstance().getRepository().countByType(type);
        // The item's first resource id is the row icon, as in the old list item.
        items.add(new HomeItem(type, icon, type.getLabel(context) + " (" + count + ")",
                context.getString(description), primary, secondary));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeItemViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeItemViewHolder holder, int position) {
        HomeItem item = items.get(position);
        holder.icon.setImageResource(item.getTitleResId());
        holder.title.setText(item.getTitle());
        holder.description.setText(item.getDescription());
        holder.container.setOnClickListener(item.getPrimaryClickListener());

        // Recycled holders keep their old state, so both branches set listener, state and text.
        boolean inUse = item.getType().equals(ConditionType.getCurrent());
        // A null listener and a disabled button together leave the in-use row's button without any
        // action.
        holder.selectButton.setOnClickListener(inUse ? null : item.getSecondaryClickListener());
        holder.selectButton.setEnabled(!inUse);
        holder.selectButton.setText(inUse ? R.string.w_in_use : R.string.w_select);
    }
}
