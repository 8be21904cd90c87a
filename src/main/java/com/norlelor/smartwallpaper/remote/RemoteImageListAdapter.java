/*
 * Shows downloaded photos in a RecyclerView, one row per photo, with a thumbnail, the author name
 * and an icon for vertical images. The constructor fixes the thumbnail size once from the screen
 * width and a dimension resource. onBindViewHolder requests a thumbnail of that size through the
 * app's image loader. setList replaces the whole list and redraws every row. Clicks on a thumbnail
 * go to the listener that is set when the row is bound.
 */
package com.norlelor.smartwallpaper.remote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.media.ScreenSize;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;

import java.util.ArrayList;
import java.util.List;

public class RemoteImageListAdapter extends RecyclerView.Adapter<RemoteImageListAdapter.ViewHolder> {
    /**
     * The adapter owns this list. setList copies items into it, so later changes to the caller's
     * list do not show up.
     */
    private List<UnsplashPhoto> images = new ArrayList<>();
    private Context context;
    private int thuWidth;
    private int thuHeight;
    private OnRemoteImageClickListener onRemoteImageClickListener;

    public interface OnRemoteImageClickListener {
        void onRemoteImageClick(UnsplashPhoto image);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView description;
        ImageView imageOrientation;

        public ViewHolder(View rowView) {
            super(rowView);
            imageView = (ImageView) rowView.findViewById(R.id.image);
            description = (TextView) rowView.findViewById(R.id.description);
            imageOrientation = (ImageView) rowView.findViewById(R.id.orientation);
        }
    }

    public RemoteImageListAdapter(Context context) {
        this.context = context;
        // Thumbnails request three quarters of the screen width, so a 1080-pixel-wide screen gives
        // 810, truncated to int.
        thuWidth = (int) (ScreenSize.getInstance(context).getWidth() * 0.75);
        // getDimension returns pixels as a float, and the cast truncates it to whole pixels.
        thuHeight = (int) context.getResources().getDimension(R.dimen.remote_images_list_row_height);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click handler below captures this row's photo.
        final UnsplashPhoto img = images.get(position);

        App.getInstance().getGenericImageLoader(holder.imageView.getContext())
                .loadImageForMemory(img.getImageThumbnailUri(thuWidth, thuHeight), holder.imageView);
        holder.description.setText(img.author);

        // Rows are recycled, so the non-vertical branch must clear the icon, or an old row's icon
        // would remain.
        if (img.isVertical()) {
            holder.imageOrientation.setImageResource(R.drawable.ic_vector_vertical);
        } else {
            holder.imageOrientation.setImageDrawable(null);
        }

        // A recycled row must also drop a stale handler when no listener is set. The handler reads
        // the field at click time, so replacing one non-null listener with another takes effect on
        // rows already bound.
        if (onRemoteImageClickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRemoteImageClickListener.onRemoteImageClick(img);
                }
            });
        } else {
            holder.imageView.setOnClickListener(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.remote_image_item, viewGroup, false);

        return new ViewHolder(view);
    }

    public void setList(List<UnsplashPhoto> photos) {
        images.clear();
        images.addAll(photos);
        // Every row is rebound, since the whole list may have changed.
        notifyDataSetChanged();
    }

    /**
     * Rows bound while the listener was null get no click handler until they are bound again.
     */
    public void setOnRemoteImageClickListener(OnRemoteImageClickListener onRemoteImageClickListener) {
        this.onRemoteImageClickListener = onRemoteImageClickListener;
    }
}
