/*
 * Handles a tap on one list row: it passes the row's value and view to the adapter's select
 * listener, then closes the dialog if the adapter has one.
 */
package com.norlelor.smartwallpaper.ui.listdialog;

import android.view.View;

class PageClickListener implements View.OnClickListener {

    final PageAdapter adapter;
    final PageItem item;

    PageClickListener(PageAdapter adapter, PageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onSelect(item.getValue(), view);

        if (adapter.dialog != null)
            adapter.dialog.cancel();
    }
}
