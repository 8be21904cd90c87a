/*
 * Clears the list view's loading flag when a page load finishes, so the scroll listener may
 * request the next page.
 */
package com.norlelor.smartwallpaper.remote;

class PaginationDoneCallback implements LoadDoneCallback {

    final PaginationScrollListener scrollScope;

    PaginationDoneCallback(PaginationScrollListener scrollScope) {
        this.scrollScope = scrollScope;
    }

    @Override
    public void onDone() {
        scrollScope.view.setLoading(false);
    }
}
