/*
 * Builds a non-cancelable yes/no dialog that shows an image above a text message. Each button
 * press goes to a ConfirmListener through its own small click-listener class. The image is loaded
 * through the app's storage helper with a 0.75 aspect ratio before the view is attached.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;

public class ConfirmImageDialog extends AlertDialog {

    /**
     * Self-reference that the button listeners read, so the ConfirmListener receives this dialog.
     */
    AlertDialog dialog = this;

    public ConfirmImageDialog(Context context, Uri imageUri, String text, ConfirmListener confirmListener) {
        super(context);

        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.view_dialog_confirm_with_image, null, false);

        ImageView imgView = (ImageView)root.findViewById(R.id.img);
        App.getInstance().createStorage(context).setAspectRatio(0.75f).load(imageUri, imgView);

        TextView tv = (TextView)root.findViewById(R.id.text);
        tv.setText(text);

        setCancelable(false);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.w_no), new NegativeClickListener(this, confirmListener));
        setButton(BUTTON_POSITIVE, context.getString(R.string.w_yes), new PositiveClickListener(this, confirmListener));
        setView(root, 0, 0, 0, 0);
    }
}
