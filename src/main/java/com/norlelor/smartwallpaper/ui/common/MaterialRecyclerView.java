/*
 * RecyclerView that keeps its own LinearLayoutManager reference, so callers get the manager
 * already typed.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MaterialRecyclerView extends RecyclerView {

    LinearLayoutManager layoutManager;

    public MaterialRecyclerView(Context context) {
        super(context);
    }

    public MaterialRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called before getLayoutManager is used. Until then the override returns null, even
     * if a manager was set some other way.
     */
    public void initLayoutManager(Context context) {
        layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

}
