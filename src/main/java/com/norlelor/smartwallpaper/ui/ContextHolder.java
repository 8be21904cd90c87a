/*
 * Wraps a DialogHost so callers can reach the application context of its activity and load string
 * resources through it.
 */
package com.norlelor.smartwallpaper.ui;

import android.content.Context;

public class ContextHolder {

    private DialogHost activity;

    public ContextHolder(DialogHost activity){

        this.activity = activity;
    }

    public Context getContext(){

        // The context is looked up again on each call through the host's activity, so the host
        // must return a non-null activity.
        return activity.getActivity().getApplicationContext();
    }

    public String getStringResource(int resId){

        return getContext().getString(resId);
    }
}
