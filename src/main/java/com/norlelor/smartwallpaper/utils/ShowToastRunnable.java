/*
 * A Runnable that shows a short toast with literal text when it runs. ToastManager posts it to the
 * main looper.
 */
package com.norlelor.smartwallpaper.utils;

import android.content.Context;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {

    final Context context;

    final CharSequence message;

    ShowToastRunnable(final Context context, final CharSequence message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
