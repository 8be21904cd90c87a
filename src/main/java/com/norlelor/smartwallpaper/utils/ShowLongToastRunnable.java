/*
 * A Runnable that shows a long toast from a string resource id when it runs. ToastManager posts it
 * to the main looper.
 */
package com.norlelor.smartwallpaper.utils;

import android.content.Context;
import android.widget.Toast;

final class ShowLongToastRunnable implements Runnable {

    final Context context;

    final int messageRes;

    ShowLongToastRunnable(final Context context, final int messageRes) {
        this.context = context;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
    }

}
