/*
 * Shows a list of remote photos and lets the user pick one to download. onCreate wires a
 * RecyclerView to a RemoteImageListAdapter and then hands control to a RemoteImagePresenter, which
 * calls back onImagesListLoaded or onShowErrorMessage. A tap on a row opens an
 * UnsplashPhotoImageDialog. Its Use button starts an AsyncDownloader, whose progress and
 * completion callbacks drive the dialog's download overlay.
 */
package com.norlelor.smartwallpaper.ui.remote;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.ui.remote.unsplash.UnsplashPhoto;
import com.norlelor.smartwallpaper.util.ToastManager;

import java.io.File;
import java.util.List;

public class RemoteImageActivity extends AppCompatActivity implements RemoteImageView, RemoteImageListAdapter.OnRemoteImageClickListener {

    private RemoteImagePresenter presenter;

    private RemoteImageListAdapter adapter;
    private GridRecyclerView imagesList;
    private List<UnsplashPhoto> unsplashImagesList;

    @Override
    public Activity getView() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_image_activity);

        imagesList = (GridRecyclerView) findViewById(R.id.images_list);
        imagesList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RemoteImageListAdapter(getApplicationContext());
        // The adapter must be attached before presenter.init, because init passes the cached list
        // straight back into onImagesListLoaded, which uses the adapter.
        imagesList.setAdapter(adapter);

        presenter = new RemoteImagePresenter(this);
        presenter.init();
    }

    @Override
    public void onImagesListLoaded(List<UnsplashPhoto> images) {
        this.unsplashImagesList = images;
        adapter.setList(images);
        adapter.setOnRemoteImageClickListener(this);
    }

    @Override
    public void onShowErrorMessage(int message) {
        ToastManager.show(getApplicationContext(), message);
    }

    @Override
    public void onRemoteImageClick(UnsplashPhoto clickedImage) {

        UnsplashPhotoImageDialog dialog = new UnsplashPhotoImageDialog(this, null, clickedImage);
        dialog.setClickOnUseImageListener(new UnsplashPhotoImageDialog.ClickOnUseImageListener() {
            @Override
            public void onClickOnUseImage(UnsplashPhoto clickedImage, final UnsplashPhotoImageDialog dialog) {
                String src = clickedImage.getImageRawUrl();
                // Every download goes to the same fixed file name in the external storage root, so
                // each new download writes to the same path as the previous one.
                File dest = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "test.jpg");

                // Shows the progress overlay and resets it to zero before the download starts;
                // onCompleted hides it again whether or not the download succeeded.
                dialog.startDownloadImage();
                new AsyncDownloader(src, dest, new AsyncDownloader.DownloadListener() {
                    @Override
                    public void onProgressUpdate(long bytesRead, long contentLength) {
                        dialog.setDownloadProgress(bytesRead, contentLength);
                    }

                    @Override
                    public void onCompleted(boolean success) {
                        dialog.stopDownloadImage();

                    }
                }).execute();
            }
        });
        dialog.show();
    }
}
