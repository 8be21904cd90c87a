/*
 * Builds a yes/no alert that shows an image and a message and forwards each button press to a
 * listener together with the dialog. The image is loaded into the inflated layout through the
 * app's generic image loader.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;

public class ConfirmDialogWithImage extends AlertDialog {

    /**
     * Lets the anonymous button listeners pass the dialog itself rather than the DialogInterface
     * they receive.
     */
    private AlertDialog thisDialog = this;

    public interface OnConfirmDialogWithImageClickListener {

        void OnOkClick(AlertDialog dialog);
        void OnCancelClick(AlertDialog dialog);
    }

    public ConfirmDialogWithImage(Context context, Uri imageUri, String text, OnConfirmDialogWithImageClickListener listener) {

        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View dialogView = inflater.inflate(R.layout.view_dialog_confirm_with_image, null, false);

        ImageView img = (ImageView)dialogView.findViewById(R.id.img);
        App.getInstance().getGenericImageLoader(context).loadImageForMemory(imageUri, img);

        TextView txt = (TextView)dialogView.findViewById(R.id.text);
        txt.setText(text);

        // Back presses and outside taps do not close the dialog, so it ends only through the two
        // buttons; AlertDialog closes itself after a button click.
        setCancelable(false);

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.w_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                listener.OnCancelClick(thisDialog);
            }
        });

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.w_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                listener.OnOkClick(thisDialog);
            }
        });

        // Zero spacing on all sides lets the layout fill the dialog edge to edge.
        setView(dialogView, 0, 0, 0, 0);
    }
}
