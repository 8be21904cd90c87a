/*
 * Provides the shared base for the image list adapters: a click listener, a row count stored by
 * the caller, and thumbnail loading backed by one bitmap cache per adapter. Subclasses override
 * view creation and binding; the base versions return null and do nothing.
 */
package com.norlelor.smartwallpaper.ui.common;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.data.model.image.DbImage;
import com.norlelor.smartwallpaper.media.ImageSize;
import com.norlelor.smartwallpaper.media.LoadImageTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MaterialRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, CT1 extends Condition> extends RecyclerView.Adapter<VH> {
    /**
     * Maps keys to weakly held bitmaps and is passed to every LoadImageTask this adapter starts.
     * Because the bitmaps are held weakly, the garbage collector can still reclaim them.
     */
    Map<String, WeakReference<Bitmap>> cache = new HashMap<>();
    private ViewHolderItemsClicks<CT1> mItemClickListener;
    private int mItemCount;

    public MaterialRecyclerViewAdapter() {
    }

    public void setOnItemClick(ViewHolderItemsClicks<CT1> itemsClicksListener) {
        mItemClickListener = itemsClicksListener;
    }

    public ViewHolderItemsClicks<CT1> getOnItemClickListener() {
        return mItemClickListener;
    }

    /**
     * The image must be non-null. Its thumbnail path is stored as the view's tag before the task
     * starts, and the task is given both the view and the shared cache.
     */
    public void loadImage(ImageView imageView, DbImage image) {
        imageView.setTag(image.getFileAbsolutePath(ImageSize.Thumbnail));
        new LoadImageTask(imageView, cache).execute();
    }

    /**
     * Callers must update this whenever their data changes, because getItemCount reports only this
     * value.
     */
    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    public interface ViewHolderItemsClicks<IT extends Condition> {
        void onImageClick(IT condition, DayOrNight dayOrNight, View view);
    }
}
