/*
 * The paging counters are package-private for the listener classes that receive this view, while
 * loading is reached only through its accessors. setListeners must be called once; each further
 * call adds another pair of listeners.
 */
package com.norlelor.smartwallpaper.remote;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The photo list: a vertical RecyclerView that keeps the paging counters and the loading flag its
 * scroll listeners share.
 */
public class ListUnsplashRecyclerView extends RecyclerView {

    LinearLayoutManager layoutManager;
    int totalItemCount;
    int visibleItemCount;
    int firstVisibleItem;
    private boolean loading;

    public ListUnsplashRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept in a field so callers can ask it for the first visible position, as the list screen
        // does.
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Pages through the controller when scrolled near the end, and reports the first visible item.
     */
    public void setListeners(PaginationController paging, ScrollPositionListener position) {
        // The listeners are added, not set, so every scroll event reaches both, in the order they
        // were added.
        addOnScrollListener(new PaginationScrollListener(this, paging));
        addOnScrollListener(new ListScrollListener(this, position));
    }
}
