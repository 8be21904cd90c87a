/*
 * Click handler bound to one photo that passes it to the adapter's select listener, which is read
 * at click time rather than when the handler is created.
 */
package com.norlelor.smartwallpaper.remote;

import android.view.View;

import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;

class PhotoClickListener implements View.OnClickListener {

    final PhotoListAdapter adapter;
    final UnsplashPhoto photo;

    PhotoClickListener(PhotoListAdapter adapter, UnsplashPhoto photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onPhotoSelected(photo);
    }
}
