/*
 * Caches the child views of one home list row so a row can be bound without repeated lookups, and
 * keeps a reference to the owning adapter.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

public class HomeItemViewHolder extends RecyclerView.ViewHolder {

    final HomeAdapter adapter;

    public LinearLayout container;
    public ImageView icon;
    public TextView title;
    public TextView description;
    public HomeButtonSelect selectButton;

    /**
     * Each lookup casts its result. A view with one of these ids but of another type throws
     * ClassCastException, and an id missing from the layout leaves that field null.
     */
    public HomeItemViewHolder(HomeAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.container = (LinearLayout) v.findViewById(R.id.container);
        this.icon = (ImageView) v.findViewById(R.id.icon);
        this.title = (TextView) v.findViewById(R.id.title);
        this.description = (TextView) v.findViewById(R.id.description);
        this.selectButton = (HomeButtonSelect) v.findViewById(R.id.btn_select);
    }
}
