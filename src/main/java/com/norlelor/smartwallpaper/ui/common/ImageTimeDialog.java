/*
 * Same image dialog as ImageDialog, but with three boolean switches for the edit, remove and
 * edit-time menu items and a listener callback for each. Remove is shown only when it is allowed
 * and an image is present; the no-image placeholder forwards to OnEditClick.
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

public class ImageTimeDialog extends AlertDialog {

    private AlertDialog thisDialog = this;

    public interface OnMenuItemsClickListener {

        void OnEditClick(AlertDialog dialog);

        void OnEditTimeClick(AlertDialog dialog);

        void OnRemoveClick(AlertDialog dialog);
    }

    /**
     * Unlike ImageDialog, the remove item's placement is left to the menu resource; only its
     * visibility is set.
     */
    public ImageTimeDialog(Context context, ViewGroup parent, Media image, String title, String description,
                           boolean allowRemove, boolean allowEdit, boolean allowEditTime,
                           OnMenuItemsClickListener listener) {

        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.view_dialog_image, parent, false);

        LinearLayout noImageContainer = (LinearLayout)dialogView.findViewById(R.id.noimage_container);

        Toolbar toolbar = (Toolbar) dialogView.findViewById(R.id.dialog_toolbar);

        toolbar.inflateMenu(R.menu.image_dialog_menu);
        toolbar.getMenu().findItem(R.id.menu_edit).setVisible(allowEdit);
        toolbar.getMenu().findItem(R.id.menu_remove).setVisible(allowRemove && image != null);
        // The edit-time item does not depend on whether an image is present.
        toolbar.getMenu().findItem(R.id.menu_edit_time).setVisible(allowEditTime);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                boolean isItemProcessed = false;

                if (item.getItemId() == R.id.menu_edit) {

                    listener.OnEditClick(thisDialog);

                    isItemProcessed = true;
                }
                else if (item.getItemId() == R.id.menu_remove) {

                    listener.OnRemoveClick(thisDialog);

                    isItemProcessed = true;
                }
                else if (item.getItemId() == R.id.menu_edit_time) {

                    listener.OnEditTimeClick(thisDialog);

                    isItemProcessed = true;
                }

                // True only for the three known items; others go to default handling.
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

            // Without an image the view keeps a minimum height and primary-colour background so
            // the dialog does not collapse.
            img.setMinimumHeight((int)context.getResources().getDimension(R.dimen.image_dialog_min_height));
            img.setBackgroundColor(context.getResources().getColor(R.color.color_primary));

            noImageContainer.setVisibility(View.VISIBLE);

            // Calls OnEditClick even when allowEdit is false, since only the menu item is gated by
            // that flag.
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

                ImageTimeDialog.this.dismiss();
            }
        });

        setView(dialogView, 0, 0, 0, 0);
    }
}
