/*
 * Holds the two views of one picker row, both looked up once per inflated row: the container,
 * which receives the click, and the text view, which shows the item's name.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.addfromlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

public class NewListImageDialogAdapterViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout container;
    public TextView txt;

    public NewListImageDialogAdapterViewHolder(View v) {
        super(v);

        container = (LinearLayout) v.findViewById(R.id.dialog_container);
        txt = (TextView) v.findViewById(R.id.dialog_text);
    }
}
