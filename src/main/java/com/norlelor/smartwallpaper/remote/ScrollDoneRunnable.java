/*
 * Runs when a page load finishes: it first calls the done callback, then hides the list activity's
 * loader.
 */
package com.norlelor.smartwallpaper.remote;

import android.view.View;

class ScrollDoneRunnable implements Runnable {

    final PaginationListener listener;
    final LoadDoneCallback callback;

    ScrollDoneRunnable(PaginationListener listener, LoadDoneCallback callback)  {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDone();
        listener.activity.loader.setVisibility(View.GONE);
    }
}
