/*
 * HomeAdapter.reload makes this the WEATHER row's secondary listener; onBindViewHolder puts it on
 * the select button only while WEATHER is not the current type.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.view.View;

import com.norlelor.smartwallpaper.model.ConditionType;

/**
 * Routes a tap on this row's secondary control to the adapter's action listener for the WEATHER
 * condition.
 */
class TypeBSecondaryClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    TypeBSecondaryClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        adapter.actionListener.onSecondaryAction(ConditionType.WEATHER);
    }
}
