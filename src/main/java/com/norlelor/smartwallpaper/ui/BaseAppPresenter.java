/*
 * Base for presenters that holds the view and resolves the application context and string
 * resources through the view's activity.
 */
package com.norlelor.smartwallpaper.ui;

import android.content.Context;

public class BaseAppPresenter {
    private  BaseAppView baseAppView;

    public BaseAppPresenter(BaseAppView baseAppView){
        this.baseAppView = baseAppView;
    }

    protected Context getContext(){
        return baseAppView.getViewActivity().getApplicationContext();
    }

    protected String getString(int stringId){
        return getContext().getString(stringId);
    }
}
