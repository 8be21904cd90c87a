/*
 * Pagination controller for the image list activity. Loading a page shows the activity's loader
 * and asks its presenter for more items, with ScrollDoneRunnable to finish up.
 */
package com.norlelor.smartwallpaper.remote;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

class PaginationListener implements PaginationController {

    final UnsplashListImagesActivity activity;

    PaginationListener(UnsplashListImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore(LinearLayoutManager layoutManager, LoadDoneCallback doneCallback) {
        activity.loader.setVisibility(View.VISIBLE);
        activity.presenter.loadMoreItems(new ScrollDoneRunnable(this, doneCallback));
    }

    @Override
    public boolean canLoadMore(LinearLayoutManager layoutManager) {
        // Because this always returns true, only the scroll threshold and the loading flag limit
        // requests.
        return true;
    }
}
