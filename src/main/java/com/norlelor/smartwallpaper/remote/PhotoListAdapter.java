/*
 * RecyclerView adapter that shows Unsplash photos as rows with a thumbnail, the author and a
 * portrait marker. It keeps its own copy of the photo list, and its click handlers pass the tapped
 * photo to the select listener set on it.
 */
package com.norlelor.smartwallpaper.remote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.image.Dimension;
import com.norlelor.smartwallpaper.image.DisplayInfo;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter {

    private List<UnsplashPhoto> photos = new ArrayList<>();
    PhotoSelectListener listener;
    private Context context;
    private int thumbWidth;
    private int thumbHeight;

    public PhotoListAdapter(Context context) {
        this.context = context;
        // Thumbnails are requested at three quarters of the display width, so a display 1080
        // pixels wide gives 810.
        this.thumbWidth = (int)(DisplayInfo.get(context).getWidth() * 0.75);
        thumbHeight = (int) context.getResources().getDimension(R.dimen.remote_images_list_row_height);
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_image_item, parent, false);
        return new PhotoViewHolder(this, row);
    }

    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    public void bindHolder(PhotoViewHolder holder, int position) {
        UnsplashPhoto photo = photos.get(position);

        // The image is loaded through the app's storage object at the thumbnail size computed in
        // the constructor.
        App.getInstance().createStorage(holder.imageView.getContext())
                .load(photo.getThumbnailUri(new Dimension(thumbWidth, thumbHeight)), holder.imageView);

        holder.descriptionView.setText(photo.author);

        if (photo.getRemoteImageDimension().isPortrait()) {
            holder.orientationView.setImageResource(R.drawable.ic_vector_vertical);
        }
        else {
            // Rows are recycled, so the icon is cleared for non-portrait photos instead of keeping
            // one from an earlier row.
            holder.orientationView.setImageDrawable(null);
        }

        if (listener != null) {
            holder.imageView.setOnClickListener(new PhotoClickListener(this, photo));
        }
        else {
            // Clearing the click listener stops a recycled row from selecting a photo it no longer
            // shows.
            holder.imageView.setOnClickListener(null);
        }
    }

    public void setPhotos(List<UnsplashPhoto> photos) {
        // Copying into the adapter's own list means later changes to the caller's list do not
        // change the rows.
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
