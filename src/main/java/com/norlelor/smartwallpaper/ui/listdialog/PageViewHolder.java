/*
 * Holds a list row's clickable container and its label view. Both are looked up by id once, when
 * the row is created, so binding only sets the text and the click listener.
 */
package com.norlelor.smartwallpaper.ui.listdialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

public class PageViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public TextView text;

    public PageViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.dialog_container);
        text = (TextView) itemView.findViewById(R.id.dialog_text);
    }
}
