/*
 * Caches the views of one list row that shows a full image or separate day and night images, each
 * with its own container, image, label, placeholder text and shadow overlay, plus a circle icon
 * with text. All lookups happen once in the constructor, so binding code sets the public fields
 * directly instead of searching the row again.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

public class DayAndNightImagesListViewHolder extends RecyclerView.ViewHolder {

    public CardView container;

    public CircleView circleView;
    public TextView circleViewText;

    public View imgFullShadow;

    public RelativeLayout containerNight;
    public ImageView imageNight;
    public TextView textNight;
    public View imgNightShadow;

    public RelativeLayout containerDay;
    public ImageView imageDay;
    public TextView textDay;
    public View imgDayShadow;

    public RelativeLayout containerFull;
    public ImageView imageFull;
    public TextView textFull;

    /**
     * Placeholder texts shown in place of each image slot, kept apart from the images themselves.
     */
    public TextView noImageFull;
    public TextView noImageDay;
    public TextView noImageNight;

    /**
     * Each cast assumes the layout's view type; a different type throws ClassCastException, and an
     * id missing from the layout leaves its field null.
     */
    public DayAndNightImagesListViewHolder(View v) {
        super(v);

        container = (CardView)v.findViewById(R.id.container);

        circleView = (CircleView) v.findViewById(R.id.circle_icon);
        circleViewText = (TextView) v.findViewById(R.id.weather_icon_text);

        imgFullShadow = v.findViewById(R.id.img_full_shadow);
        imgDayShadow = v.findViewById(R.id.img_day_shadow);
        imgNightShadow = v.findViewById(R.id.img_night_shadow);

        containerNight = (RelativeLayout)v.findViewById(R.id.container_night);
        imageNight = (ImageView)v.findViewById(R.id.img_night);
        textNight = (TextView)v.findViewById(R.id.txt_night);

        containerDay = (RelativeLayout)v.findViewById(R.id.container_day);
        imageDay = (ImageView)v.findViewById(R.id.img_day);
        textDay = (TextView)v.findViewById(R.id.txt_day);

        containerFull = (RelativeLayout)v.findViewById(R.id.container_full);
        imageFull = (ImageView)v.findViewById(R.id.img_full);
        textFull = (TextView)v.findViewById(R.id.txt_full);

        noImageFull = (TextView) v.findViewById(R.id.no_image_full);
        noImageDay = (TextView) v.findViewById(R.id.no_image_day);
        noImageNight = (TextView) v.findViewById(R.id.no_image_night);
    }
}
