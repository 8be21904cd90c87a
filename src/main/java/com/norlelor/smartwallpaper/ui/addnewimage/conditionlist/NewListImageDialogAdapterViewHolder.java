/*
 * Holds a row's clickable container and its text view, looked up once per row so binding does not
 * search the view tree again.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.conditionlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

public class NewListImageDialogAdapterViewHolder extends RecyclerView.ViewHolder{
    public LinearLayout container;
    public TextView txt;

    public NewListImageDialogAdapterViewHolder(View view) {
        super(view);

        container = (LinearLayout)view.findViewById(R.id.dialog_container);
        txt = (TextView)view.findViewById(R.id.dialog_text);
    }
}
