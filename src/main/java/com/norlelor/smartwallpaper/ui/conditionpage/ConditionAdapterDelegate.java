/*
 * Lets each condition page choose its own row layout and binding, while ConditionAdapter only
 * supplies the item at a position.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The page that creates and fills the rows of a ConditionAdapter.
 */
public interface ConditionAdapterDelegate {

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindItem(RecyclerView.ViewHolder holder, BaseConditionItem item);
}
