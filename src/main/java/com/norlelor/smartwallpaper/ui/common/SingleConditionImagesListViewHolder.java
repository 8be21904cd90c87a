/*
 * Caches the views of a list row with a single full image: its card, image, label, no-image
 * placeholder, shadow overlay, and a header holding a circle icon with text. Binding code uses the
 * public fields instead of repeated lookups.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

public class SingleConditionImagesListViewHolder extends RecyclerView.ViewHolder {

    public CardView container;

    public View imgFullShadow;
    public CircleView circleView;
    public TextView circleViewText;
    /**
     * Header container around the circle icon, found by the row_header_container id.
     */
    public LinearLayout iconContainer;

    public RelativeLayout containerFull;
    public ImageView imageFull;
    public TextView textFull;

    public TextView noImageFull;

    /**
     * Each cast assumes the layout's view type; an id missing from the layout leaves its field
     * null.
     */
    public SingleConditionImagesListViewHolder(View v) {

        super(v);

        container = (CardView)v.findViewById(R.id.container);

        imgFullShadow = v.findViewById(R.id.img_full_shadow);
        circleView = (CircleView) v.findViewById(R.id.circle_icon);
        circleViewText = (TextView) v.findViewById(R.id.weather_icon_text);
        iconContainer = (LinearLayout)v.findViewById(R.id.row_header_container);

        containerFull = (RelativeLayout)v.findViewById(R.id.container_full);
        imageFull = (ImageView)v.findViewById(R.id.img_full);
        textFull = (TextView)v.findViewById(R.id.txt_full);

        noImageFull = (TextView) v.findViewById(R.id.no_image_full);
    }
}
