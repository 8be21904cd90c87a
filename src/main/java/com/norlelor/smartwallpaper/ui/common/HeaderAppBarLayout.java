/*
 * Turns AppBarLayout scroll offsets into three states and calls the listener only when the state
 * changes, passing the old state and the new one.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class HeaderAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    // 1 = collapsed, 2 = partially scrolled, 3 = expanded
    private int scrollState;
    private boolean collapsed;
    private boolean expanded;

    private SizeChangeListener collapseListener;

    public HeaderAppBarLayout(Context context) {
        super(context);
        // Registers itself so its own offset changes reach onOffsetChanged.
        this.addOnOffsetChangedListener(this);
    }

    public HeaderAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Offset 0 means expanded; with a total scroll range of 300, offset -150 gives state 2 and
        // -300 gives 1. scrollState starts at 0, so the first callback always reports a change
        // from 0.
        int previousState = this.scrollState;
        if (offset == 0) {
            if (this.scrollState != 3) {
                this.scrollState = 3;
            }
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (this.scrollState != 1) {
                this.scrollState = 1;
            }
        } else if (this.scrollState != 2) {
            this.scrollState = 2;
        }

        // The booleans mirror the ends of the range and are recomputed on every offset.
        this.collapsed = (scrollState == 1);
        this.expanded = (scrollState == 3);
        if (this.collapseListener != null && previousState != this.scrollState) {
            this.collapseListener.onSizeChanged(previousState, scrollState);
        }
    }


    public void setOnCollapseListener(SizeChangeListener listener) {
        this.collapseListener = listener;
    }
}
