/*
 * Feeds UnsplashPhoto rows into a RecyclerView, one image per row. Each bind asks the shared
 * RemoteImageLoader for a thumbnail whose size is fixed once in the constructor. When a listener
 * has been set, taps on the image are forwarded to it with that row's photo. setList replaces the
 * whole contents and redraws.
 */
package com.norlelor.smartwallpaper.ui.remote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.media.ScreenSize;
import com.norlelor.smartwallpaper.ui.remote.unsplash.UnsplashPhoto;

import java.util.ArrayList;
import java.util.List;

public class RemoteImageListAdapter extends RecyclerView.Adapter<RemoteImageListAdapter.ViewHolder> {

    private OnRemoteImageClickListener onRemoteImageClickListener;

    private List<UnsplashPhoto> images;
    private Context context;
    private int thuWidth;
    private int thuHeight;

    public RemoteImageListAdapter(Context context) {
        images = new ArrayList<>();

        this.context = context;
        ScreenSize screenSize = ScreenSize.getInstance(context);
        // Thumbnails are requested at three quarters of the screen width (a 1080 px screen gives
        // 810) and at the row height from resources, converted to pixels and truncated.
        thuWidth = (int) (screenSize.getWidth() * 0.75);
        thuHeight = (int) context.getResources().getDimension(R.dimen.remote_images_list_row_height);
    }

    public void setList(List<UnsplashPhoto> list) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setList is called again.
        images.clear();
        images.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnRemoteImageClickListener(OnRemoteImageClickListener onRemoteImageClickListener) {
        this.onRemoteImageClickListener = onRemoteImageClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.remote_image_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UnsplashPhoto img = images.get(position);

        RemoteImageLoader.getInstance(context).loadImage(img.getImageRawUrlThumbnail(thuWidth, thuHeight), holder.imageView);

        if (onRemoteImageClickListener != null) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemoteImageClickListener.onRemoteImageClick(img);
                }
            });
        } else {
            // Rows are recycled, so the handler is cleared explicitly; otherwise a reused view
            // could keep a click handler from an earlier bind.
            holder.imageView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.image);
        }
    }

    public interface OnRemoteImageClickListener {
        void onRemoteImageClick(UnsplashPhoto clickedImage);
    }
}
