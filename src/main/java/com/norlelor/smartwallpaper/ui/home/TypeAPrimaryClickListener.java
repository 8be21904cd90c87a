/*
 * HomeAdapter.reload gives one of these to the TIME row as its primary listener, and
 * onBindViewHolder sets it on the row container, so a tap anywhere on the row lands here.
 */
package com.norlelor.smartwallpaper.ui.home;

import android.view.View;

import com.norlelor.smartwallpaper.model.ConditionType;

/**
 * Routes a tap on this row's primary control to the adapter's action listener for the TIME
 * condition.
 */
class TypeAPrimaryClickListener implements View.OnClickListener {

    final HomeAdapter adapter;

    TypeAPrimaryClickListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        adapter.actionListener.onPrimaryAction(ConditionType.TIME);
    }
}
