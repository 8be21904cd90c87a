/*
 * Shows a list of named conditions in a title-less dialog and reports the one the user taps.
 * showImagePicker creates a fresh fragment, hands it the items, the click listener and the
 * empty-list text through setters, and shows it. onCreateView builds a RecyclerView whose adapter
 * receives the dialog, so a tap calls the listener and then cancels the dialog. When there are no
 * items, the empty-list message is shown in place of the list.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.conditionlist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class NewListImageDialogFragment<CT extends Condition> extends DialogFragment {
    private List<NewListImageDialogItem<CT>> dialogItemsList;
    private NewListImageDialogItemsClicks<CT> itemsClickListener;
    /**
     * Set in onCreateDialog and null before that, which cancel() checks for.
     */
    private Dialog mDialog;
    private ProgressBar loading;
    private TextView message;
    /**
     * String resource shown when the list is empty.
     */
    private int stringResEmtyList;

    /**
     * Data is passed through setters rather than arguments, so it is not kept if the system
     * recreates the fragment; dialogItemsList is then null and the dialog closes itself.
     */
    private static <CT extends Condition> NewListImageDialogFragment newInstance(List<NewListImageDialogItem<CT>> dialogItems, NewListImageDialogItemsClicks<CT> itemsClickListener, int stringResEmtyList) {
        NewListImageDialogFragment<CT> fragment = new NewListImageDialogFragment<>();
        fragment.setDataFromNewInstance(dialogItems, itemsClickListener, stringResEmtyList);
        return fragment;
    }

    private void setDataFromNewInstance(List<NewListImageDialogItem<CT>> dialogItemsList, NewListImageDialogItemsClicks<CT> itemsClickListener, int stringResEmtyList){
        this.dialogItemsList = dialogItemsList;
        this.itemsClickListener = itemsClickListener;
        this.stringResEmtyList = stringResEmtyList;
    }

    public void cancel(){
        if (mDialog != null){
            mDialog.cancel();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window gets its content, so it is done here, before
        // the view from onCreateView is attached.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning right after dismiss keeps the code below from touching the null list.
        if (dialogItemsList == null) {
            dismiss();
            return null;
        }
        View root = inflater.inflate(R.layout.dialog_addnew_list, container);

        loading = (ProgressBar)root.findViewById(R.id.loading);
        loading.setVisibility(View.GONE);

        message = (TextView)root.findViewById(R.id.warning_message);
        message.setText(stringResEmtyList);
        // The message shows only for an empty list; otherwise the list takes its place.
        message.setVisibility(dialogItemsList.size() > 0 ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // The adapter receives mDialog so that picking a row can cancel the dialog.
        recyclerView.setAdapter(new NewListImageDialogListAdapter<>(getActivity().getApplicationContext(), mDialog, itemsClickListener, dialogItemsList));

        View cancelBtn = root.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        return root;
    }

    /**
     * Does not show this instance; it builds and shows a new fragment under the tag
     * "new_image_dialog".
     */
    public void showImagePicker(List<NewListImageDialogItem<CT>> dialogItems, FragmentManager fragmentManager, NewListImageDialogItemsClicks<CT> itemsClickListener, int stringResEmtyList) {
        newInstance(dialogItems, itemsClickListener, stringResEmtyList).show(fragmentManager, "new_image_dialog");
    }
}
