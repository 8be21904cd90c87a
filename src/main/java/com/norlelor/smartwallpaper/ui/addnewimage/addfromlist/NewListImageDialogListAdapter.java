/*
 * Binds a list of named conditions to picker rows. A row click passes that row's condition to the
 * listener and then cancels the dialog, if one was given.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.addfromlist;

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
    private List<NewListImageDialogItem<CT>> list;
    private NewListImageDialogItemsClicks<CT> itemsClicksListener;

    public NewListImageDialogListAdapter(Context context, Dialog dialog, NewListImageDialogItemsClicks<CT> itemsClicksListener, List<NewListImageDialogItem<CT>> list) {
        this.dialog = dialog;
        this.itemsClicksListener = itemsClicksListener;
        // The list is kept by reference, so later changes to it appear through getItemCount and
        // binding.
        this.list = list;
    }

    @Override
    public NewListImageDialogAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dialog_addnew_page_simple, parent, false);

        return new NewListImageDialogAdapterViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(NewListImageDialogAdapterViewHolder holder, int position) {

        final NewListImageDialogItem<CT> item = list.get(position);
        // A new listener is set on every bind and replaces the one from the holder's previous
        // position, so a recycled row reports its current item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemsClicksListener.onClick(item.getCondition(), view);

                // The listener runs before cancel. A null dialog only skips the closing step.
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });

        holder.txt.setText(item.getItemName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
