/*
 * Row model for InfoDialog with chainable setters; a null title or detail leaves out that cell.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.view.View;

public class InfoRow {
    public String title;
    public String detail;
    public View.OnClickListener onClickListener;

    public InfoRow setTitle(String title) {
        this.title = title;
        return this;
    }

    public InfoRow setDetail(String detail) {
        this.detail = detail;
        return this;
    }
}
