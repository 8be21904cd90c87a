/*
 * Feeds condition rows to a RecyclerView but leaves view creation and binding to a delegate; the
 * adapter only keeps the item list and hands the item at a position to the delegate.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.norlelor.smartwallpaper.model.Condition;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a condition page; the page (delegate) creates and binds the holders.
 */
public class ConditionAdapter<C extends Condition, CR extends BaseConditionItem<C>, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ConditionAdapterDelegate delegate;
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private List<CR> items = new ArrayList<>();

    public ConditionAdapter(ConditionAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public void setItems(List<CR> items) {
        // The given list is kept by reference and every row is redrawn, with no per-row change
        // events.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so viewType arrives as 0 for every row.
        return delegate.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegate.bindItem(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
