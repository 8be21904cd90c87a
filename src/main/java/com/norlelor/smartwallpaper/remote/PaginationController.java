/*
 * Decides whether another page may be loaded and loads it, calling the done callback when
 * finished.
 */
package com.norlelor.smartwallpaper.remote;

import android.support.v7.widget.LinearLayoutManager;

public interface PaginationController {
    public void loadMore(LinearLayoutManager layoutManager, LoadDoneCallback doneCallback);
    public boolean canLoadMore(LinearLayoutManager layoutManager);
}
