/*
 * Cancelable dialog offering two image sources. Each option's click listener dismisses the dialog
 * and then calls the matching SourceSelectionListener method.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norlelor.smartwallpaper.R;

public class SelectSourceDialog extends AlertDialog {
    public SelectSourceDialog(Context context, SourceSelectionListener listener) {
        super(context);

        // Inflated without a parent, because the dialog attaches it through setView.
        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.view_dialog_select_source, null, false);

        LinearLayout gallery = (LinearLayout)root.findViewById(R.id.source_gallery);
        gallery.setOnClickListener(new GallerySourceClickListener(this, listener));

        LinearLayout unsplash = (LinearLayout)root.findViewById(R.id.source_unsplash);
        unsplash.setOnClickListener(new UnsplashSourceClickListener(this, listener));

        setCancelable(true);
        // Zero spacing places the inflated layout flush against the dialog frame.
        setView(root, 0, 0, 0, 0);
    }
}
