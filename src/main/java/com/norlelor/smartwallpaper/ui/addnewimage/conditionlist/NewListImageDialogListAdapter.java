/*
 * Binds each condition item to a row showing its name. On a tap it reports the item's condition
 * and the row view to the listener, then cancels the dialog when one was given. The list is held
 * by reference, so the item count follows its current size.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.conditionlist;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.Condition;

import java.util.List;

public class NewListImageDialogListAdapter<CT extends Condition> extends RecyclerView.Adapter<NewListImageDialogAdapterViewHolder> {
    private Dialog dialog;
    private NewListImageDialogItemsClicks<CT> itemsClicksListener;
    private List<NewListImageDialogItem<CT>> list;

    public NewListImageDialogListAdapter(Context context, Dialog dialog, NewListImageDialogItemsClicks<CT> itemsClicksListener, List<NewListImageDialogItem<CT>> list) {
        this.dialog = dialog;
        this.itemsClicksListener = itemsClicksListener;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(NewListImageDialogAdapterViewHolder holder, int position) {
        // The item has a raw type, which is why its condition is cast to CT below; each bind
        // replaces the row's listener, so a recycled row reports its current item.
        final NewListImageDialogItem item = list.get(position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemsClicksListener.onClick((CT) item.getCondition(), view);

                // Cancelling after the callback closes the picker once a choice is made, and a
                // null dialog leaves it open.
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        holder.txt.setText(item.getItemName());
    }

    @Override
    public NewListImageDialogAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated against the parent for their layout params but not attached, since
        // RecyclerView attaches them itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog_addnew_page_simple, parent, false);
        return new NewListImageDialogAdapterViewHolder(view);
    }
}
