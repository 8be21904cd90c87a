/*
 * Looks up the row's three child views once, when the holder is created, so rebinding a recycled
 * row needs no further lookups. It also keeps the adapter that created it.
 */
package com.norlelor.smartwallpaper.remote;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.smartwallpaper.R;

/**
 * One row of the photo list: thumbnail, author and an orientation mark.
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder {

    final PhotoListAdapter adapter;
    final ImageView imageView;
    final TextView descriptionView;
    final ImageView orientationView;

    PhotoViewHolder(PhotoListAdapter adapter, View row) {
        super(row);
        this.adapter = adapter;
        // The casts require the row layout to hold these ids with these widget types; a missing id
        // leaves its field null.
        imageView = (ImageView) row.findViewById(R.id.image);
        descriptionView = (TextView) row.findViewById(R.id.description);
        orientationView = (ImageView) row.findViewById(R.id.orientation);
    }
}
