/*
 * Scroll listener that reports the first visible item position to a ScrollPositionListener on
 * every scroll event, in either direction. A null listener turns reporting off.
 */
package com.norlelor.smartwallpaper.remote;

import android.support.v7.widget.RecyclerView;

class ListScrollListener extends RecyclerView.OnScrollListener {

    final ListUnsplashRecyclerView view;
    final ScrollPositionListener listener;

    ListScrollListener(ListUnsplashRecyclerView view, ScrollPositionListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (listener != null) {
            // Reads the view's layoutManager field, so that field must be set before scrolling
            // starts.
            listener.onPositionChanged(view.layoutManager.findFirstVisibleItemPosition());
        }
    }
}
