/*
 * HomeAdapter.reload gives one of these to the WEATHER row as its primary listener, and
 * onBindViewHolder sets it on the row container, so a tap on the row lands here.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.view.View;

import com.norlelor.smartwallpaper.model.ConditionType;

/**
 * Routes a tap on this row's primary control to the adapter's action listener for the WEATHER
 * condition.
 */
class TypeBPrimaryClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    TypeBPrimaryClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        adapter.actionListener.onPrimaryAction(ConditionType.WEATHER);
    }
}
