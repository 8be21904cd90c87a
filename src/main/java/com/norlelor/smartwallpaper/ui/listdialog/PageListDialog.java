/*
 * Shows a titleless dialog that lists named conditions for the user to pick one, with a cancel
 * button and a warning text when the list is empty. showDialog builds a new fragment that holds
 * the items, listener and warning resource in fields, then shows it. onCreateDialog keeps the
 * Dialog that the row listeners and the cancel listener later close, and onCreateView builds the
 * list from those fields.
 */
package com.norlelor.smartwallpaper.ui.listdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.Condition;

import java.util.List;

public class PageListDialog<CT extends Condition> extends DialogFragment {
    /**
     * Set in onCreateDialog, which DialogFragment runs before onCreateView, so the adapter and
     * cancel listener receive the live Dialog.
     */
    Dialog dialog;
    private List<PageItem<CT>> items;
    private PageSelectListener<CT> listener;
    private ProgressBar loadingBar;
    private TextView warningView;
    /**
     * String resource id of the message shown in warningView.
     */
    private int warningRes;

    /**
     * The data is kept only in fields, not in fragment arguments, so a recreated fragment has null
     * items and listener, and closes itself.
     */
    private void setData(List<PageItem<CT>> items,
                         PageSelectListener<CT> listener,
                         int warningResource) {
        this.items = items;
        this.listener = listener;
        this.warningRes = warningResource;
    }

    private static <CT extends Condition> PageListDialog<CT> newInstance(List<PageItem<CT>> items,
                                                                PageSelectListener<CT> listener,
                                                                          int warningResource) {
        PageListDialog<CT> f = new PageListDialog<>();
        f.setData(items, listener, warningResource);
        return f;
    }

    /**
     * The items, listener and resource go to a new fragment, not to the instance this is called
     * on. The tag names the shown dialog in the FragmentManager.
     */
    public void showDialog(List<PageItem<CT>> items, FragmentManager fm,
                           PageSelectListener<CT> listener, int warningResource)
    {
        PageListDialog<CT> newFragment = newInstance(items, listener, warningResource);
        newFragment.show(fm, "new_image_dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // requested here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With null items nothing below can be built, so the fragment dismisses itself and returns
        // no view.
        if (items == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_addnew_list, container);
        loadingBar = (ProgressBar)view.findViewById(R.id.loading);
        // The loading bar is hidden because the items are already at hand when the view is built.
        loadingBar.setVisibility(View.GONE);
        warningView = (TextView)view.findViewById(R.id.warning_message);
        warningView.setText(warningRes);
        // An empty list shows the warning instead of an empty list view.
        warningView.setVisibility(items.size()>0?View.GONE:View.VISIBLE);

        RecyclerView imagesView = (RecyclerView)view.findViewById(R.id.list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        imagesView.setLayoutManager(mLayoutManager);
        // The adapter gets the dialog so that a row tap can close it after reporting the
        // selection.
        RecyclerView.Adapter mAdapter = new PageAdapter<CT>(getActivity().getApplicationContext(), dialog, listener, items);
        imagesView.setAdapter(mAdapter);

        // Cancel closes the dialog without calling the select listener.
        view.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
        return view;
    }
}
