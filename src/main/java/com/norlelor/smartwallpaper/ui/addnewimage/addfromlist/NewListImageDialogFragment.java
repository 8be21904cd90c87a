/*
 * Shows a dialog without a title that lists named conditions in a RecyclerView. showImagePicker
 * creates and shows a fresh fragment that carries the list and the click listener. onCreateDialog
 * keeps the Dialog so that three things can close it: the Cancel button, the public cancel method
 * and the adapter, which cancels after a row click.
 */
package com.norlelor.smartwallpaper.ui.addnewimage.addfromlist;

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

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.model.Condition;

import java.util.List;

public class NewListImageDialogFragment<CT extends Condition> extends DialogFragment {

    private List<NewListImageDialogItem<CT>> dialogItemsList;
    private NewListImageDialogItemsClicks<CT> itemsClickListener;

    private Dialog mDialog;


    /**
     * List and listener live only in fields, not in arguments, so they are not restored if the
     * system recreates the fragment; the dialog then closes itself.
     */
    private void setDataFromNewInstance(List<NewListImageDialogItem<CT>> dialogItemsList, NewListImageDialogItemsClicks<CT> itemsClickListener) {
        this.dialogItemsList = dialogItemsList;
        this.itemsClickListener = itemsClickListener;
    }

    /**
     * Returns the raw type. The list and listener go directly into the new instance's fields.
     */
    private static <CT extends Condition> NewListImageDialogFragment newInstance(List<NewListImageDialogItem<CT>> dialogItemsList, NewListImageDialogItemsClicks<CT> itemsClickListener) {
        NewListImageDialogFragment<CT> adp = new NewListImageDialogFragment<>();

        adp.setDataFromNewInstance(dialogItemsList, itemsClickListener);
        return adp;
    }


    public void showImagePicker(
            List<NewListImageDialogItem<CT>> dialogItemsList,
            FragmentManager fragmentManager,
            NewListImageDialogItemsClicks<CT> itemsClickListener) {

        // A new fragment is built and shown under the tag "new_image_dialog". The instance this
        // method is called on keeps its own fields unchanged and is not shown itself.
        newInstance(dialogItemsList, itemsClickListener).show(fragmentManager, "new_image_dialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null after dismiss leaves the dialog with no content view while it closes.
        if (dialogItemsList == null) {
            dismiss();
            return null;
        }
        View fragmentView = inflater.inflate(R.layout.dialog_addnew_list, container);

        RecyclerView itemsList = (RecyclerView) fragmentView.findViewById(R.id.list);
        itemsList.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // The adapter keeps mDialog as it stands at this point, so that a row click can cancel the
        // dialog.
        NewListImageDialogListAdapter<CT> adp =
                new NewListImageDialogListAdapter<>(getActivity().getApplicationContext(), mDialog, itemsClickListener, dialogItemsList);

        itemsList.setAdapter(adp);

        fragmentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.cancel();
            }
        });

        return fragmentView;
    }

    public void cancel() {
        // This does nothing before onCreateDialog has run.
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the window gets any content, so the title is
        // removed here, when the Dialog is created.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mDialog;
    }
}
