/*
 * A Runnable that shows a short toast from a string resource id when it runs. ToastManager posts
 * it to the main looper.
 */
package com.norlelor.smartwallpaper.utils;

import android.content.Context;
import android.widget.Toast;

final class ShowToastResRunnable implements Runnable {

    final Context context;

    final int messageRes;

    ShowToastResRunnable(final Context context, final int messageRes) {
        this.context = context;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

}
