/*
 * Feeds a list of named conditions into a RecyclerView for the page list dialog, one row per item.
 * The framework's create and bind callbacks delegate to createHolder and bindHolder. Each bound
 * row gets a PageClickListener, which reads the listener and dialog fields here to report the
 * chosen value and close the dialog.
 */
package com.norlelor.smartwallpaper.ui.listdialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.Condition;

import java.util.List;

public class PageAdapter<CT extends Condition> extends RecyclerView.Adapter<PageViewHolder> {
    private List<PageItem<CT>> items;
    PageSelectListener<CT> listener;
    /**
     * May be null; PageClickListener checks it before cancelling.
     */
    Dialog dialog;

    public PageAdapter(Context context, Dialog dialog,
                       PageSelectListener<CT> listener,
                       List<PageItem<CT>> source) {
        this.dialog = dialog;
        this.listener = listener;
        // The caller's list is kept by reference, so getItemCount follows that same list.
        items = source;
    }

    public PageViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dialog_addnew_page_simple, parent, false);
        return new PageViewHolder(view);
    }

    public void bindHolder(PageViewHolder holder, final int position) {
        final PageItem<CT> item = items.get(position);
        // A new listener is set on each bind, so a recycled row reports the item now at its
        // position rather than the item it showed before.
        holder.container.setOnClickListener(new PageClickListener(this, item));
        holder.text.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
