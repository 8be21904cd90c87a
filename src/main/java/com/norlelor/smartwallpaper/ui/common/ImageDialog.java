/*
 * Shows a media item in an alert dialog with a toolbar menu for edit and remove, an optional title
 * and description, and a cancel button. Menu taps and taps on the no-image placeholder are
 * forwarded to the listener with the dialog; nothing shown here closes the dialog on those taps,
 * only the cancel button dismisses it.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.data.model.image.Media;

public class ImageDialog extends AlertDialog {


    private AlertDialog thisDialog = this;

    public interface OnMenuItemsClickListener {

        void OnEditClick(AlertDialog dialog);

        void OnRemoveClick(AlertDialog dialog);
    }

    /**
     * removeOption picks the remove item's placement: 0 hides it, 1 puts it in the overflow, 2
     * shows it as an action if there is room; a null image hides it whatever the option.
     */
    public ImageDialog(Context context, ViewGroup parent, Media image, String title, String description, int removeOption, boolean showEdit, OnMenuItemsClickListener listener) {

        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.view_dialog_image, parent, false);

        LinearLayout noImageContainer = (LinearLayout)dialogView.findViewById(R.id.noimage_container);

        Toolbar toolbar = (Toolbar) dialogView.findViewById(R.id.dialog_toolbar);

        toolbar.inflateMenu(R.menu.image_dialog_menu);
        toolbar.getMenu().findItem(R.id.menu_edit).setVisible(showEdit);
        // The time-edit entry of the shared menu is never shown in this dialog.
        toolbar.getMenu().findItem(R.id.menu_edit_time).setVisible(false);
        // Sets a default that the chain below refines; values of 3 and up keep this visibility
        // with the menu's own placement, and negative values hide the item. Example: removeOption
        // 2 with an image gives a visible item shown as an action if there is room.
        toolbar.getMenu().findItem(R.id.menu_remove).setVisible(removeOption >= 1 && image != null);

        if(image == null) {

            toolbar.getMenu().findItem(R.id.menu_remove).setVisible(false);
        }
        else if(removeOption == 0) {

            toolbar.getMenu().findItem(R.id.menu_remove).setVisible(false);
        }
        else if(removeOption == 1) {

            toolbar.getMenu().findItem(R.id.menu_remove).setVisible(true);
            toolbar.getMenu().findItem(R.id.menu_remove).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        else if(removeOption == 2) {

            toolbar.getMenu().findItem(R.id.menu_remove).setVisible(true);
            toolbar.getMenu().findItem(R.id.menu_remove).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Returning false for any other item leaves it to default handling.
                boolean isItemProcessed = false;

                if (item.getItemId() == R.id.menu_edit) {

                    listener.OnEditClick(thisDialog);

                    isItemProcessed = true;
                } else if (item.getItemId() == R.id.menu_remove) {

                    listener.OnRemoveClick(thisDialog);

                    isItemProcessed = true;
                }

                return isItemProcessed;
            }
        });

        ImageView img = (ImageView)dialogView.findViewById(R.id.img);

        if(image != null) {

            App.getInstance().getGenericImageLoader(context).loadImageForMemory(image.getMediaUri(), img);

            noImageContainer.setVisibility(View.GONE);
            noImageContainer.setOnClickListener(null);
        }
        else {

            // Without an image the view gets a minimum height and a primary-colour background so
            // the dialog keeps its size, and tapping the placeholder acts as edit.
            img.setMinimumHeight((int)context.getResources().getDimension(R.dimen.image_dialog_min_height));
            img.setBackgroundColor(context.getResources().getColor(R.color.color_primary));

            noImageContainer.setVisibility(View.VISIBLE);

            noImageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.OnEditClick(thisDialog);
                }
            });
        }

        // A null title or description hides its view; an empty string still leaves it shown.
        if(title == null) {

            dialogView.findViewById(R.id.title).setVisibility(View.GONE);
        }
        else {

            TextView txtTitle = (TextView)dialogView.findViewById(R.id.title);
            txtTitle.setText(title);
        }

        if(description == null) {

            dialogView.findViewById(R.id.description).setVisibility(View.GONE);
        }
        else {

            TextView txtDescription = (TextView)dialogView.findViewById(R.id.description);
            txtDescription.setText(description);
        }

        // Dismisses without notifying the listener.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                ImageDialog.this.dismiss();
            }
        });

        setView(dialogView, 0, 0, 0, 0);
    }
}
