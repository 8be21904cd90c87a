/*
 * Starts loading the next page when the user scrolls down near the end of the list. The view's
 * loading flag is set before loadMore and cleared by PaginationDoneCallback, so only one page load
 * runs at a time.
 */
package com.norlelor.smartwallpaper.remote;

import android.support.v7.widget.RecyclerView;

class PaginationScrollListener extends RecyclerView.OnScrollListener {

    final ListUnsplashRecyclerView view;
    final PaginationController listener;

    PaginationScrollListener(ListUnsplashRecyclerView view, PaginationController listener) {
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

        // Only downward scrolls are checked.
        if (dy > 0) {
            // totalItemCount holds the number of attached children, and visibleItemCount holds the
            // adapter's total item count.
            view.totalItemCount = this.view.layoutManager.getChildCount();
            view.visibleItemCount = view.layoutManager.getItemCount();
            view.firstVisibleItem = view.layoutManager.findFirstVisibleItemPosition();

            // load the next page when scrolling down within 3 items of the end
            if (view.visibleItemCount > 0 && (view.firstVisibleItem + view.totalItemCount >= (view.visibleItemCount - 3)) && (!view.isLoading()) && listener != null) {
                // Example: with 30 items, first visible item 22 and 5 children, 27 >= 27, so the
                // next page is requested.
                if (listener.canLoadMore(view.layoutManager)) {
                    view.setLoading(true);

                    listener.loadMore(view.layoutManager, new PaginationDoneCallback(this));
                }
            }
        }
    }
}
