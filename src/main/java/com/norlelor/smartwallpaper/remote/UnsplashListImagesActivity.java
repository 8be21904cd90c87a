/*
 * onCreate wires the list, its pagination and scroll listeners, and the buttons. It then creates
 * the presenter and, only when online, restores the saved scroll position after init. The position
 * is saved on every pause. A picked photo opens the detail screen for a result. An OK result is
 * passed on unchanged and this screen closes, so the caller receives the detail screen's own
 * intent.
 */
package com.norlelor.smartwallpaper.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.norlelor.smartwallpaper.utils.ToastManager;

import java.util.List;

/**
 * The remote photo list. A photo picked here opens UnsplashActivity; once that has downloaded it,
 * this screen returns the photo and the file's path (getResultPhoto, getResultPath).
 */
public class UnsplashListImagesActivity extends AppCompatActivity implements RemoteImageView, PhotoSelectListener {

    /**
     * Extra keys shared with UnsplashActivity, which puts both into its result intent.
     */
    static final String EXTRA_PHOTO = "unsplash_photo";
    static final String EXTRA_PATH = "unsplash_path";
    /**
     * Lets onActivityResult tell this screen's own detail request apart from other results.
     */
    private static final int PHOTO_REQUEST_CODE = 1;

    View loader;
    RemoteImagePresenter presenter;
    FloatingActionButton fab;
    ListUnsplashRecyclerView imagesList;
    private View warningContainer;
    private PhotoListAdapter adapter;

    public static UnsplashPhoto getResultPhoto(Intent data) {
        // data must be the OK result intent, which holds both extras; calling this with null data
        // throws.
        return (UnsplashPhoto) data.getSerializableExtra(EXTRA_PHOTO);
    }

    public static String getResultPath(Intent data) {
        return data.getStringExtra(EXTRA_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsplash_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        loader = findViewById(R.id.loader);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        imagesList = (ListUnsplashRecyclerView) findViewById(R.id.images_list);
        warningContainer = findViewById(R.id.warning_container);

        // The adapter reports picks back to this activity through onPhotoSelected.
        adapter = new PhotoListAdapter(this);
        adapter.setListener(this);
        imagesList.setAdapter(adapter);
        imagesList.setListeners(new PaginationListener(this), new ScrollFabListener(this));
        fab.setOnClickListener(new ScrollToTopClickListener(this));
        findViewById(R.id.btn_reload).setOnClickListener(new ReloadClickListener(this));

        // The presenter must exist before updateConnectionState runs, because that method calls
        // init on it.
        presenter = new RemoteImagePresenter(this);
        if (updateConnectionState()) {
            // Offline, restoring is skipped, because the list is hidden and nothing was requested.
            presenter.restoreScrollingStatus();
        }
    }

    /**
     * Online, it shows the stored photos and fetches the first page; offline, the warning with its
     * reload button.
     */
    boolean updateConnectionState() {
        // Reads the active network again on each call. Example: with no connection the network is
        // null, so the warning shows, the list hides and init is not called.
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        warningContainer.setVisibility(online ? View.GONE : View.VISIBLE);
        imagesList.setVisibility(online ? View.VISIBLE : View.GONE);
        if (online) {
            presenter.init();
        }
        return online;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs every time the screen leaves the foreground, including when the detail screen opens
        // over it.
        presenter.saveScrollingStatus();
    }

    @Override
    public void onPhotoSelected(UnsplashPhoto photo) {
        startActivityForResult(UnsplashActivity.newIntent(this, photo), PHOTO_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled detail screen, leaves this list open for
        // another pick.
        if (requestCode == PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            // The intent is passed on as it came, so getResultPhoto and getResultPath read the
            // extras UnsplashActivity put there.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public Activity getView() {
        return this;
    }

    @Override
    public int getListFirstVisibleElement() {
        // Returns -1 when no item is visible, for example while the list is empty.
        return imagesList.layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void scrollListToPosition(int topItem) {
        imagesList.scrollToPosition(topItem);
    }

    @Override
    public void onImagesListLoaded(List<UnsplashPhoto> list) {
        adapter.setPhotos(list);
    }

    @Override
    public void onShowErrorMessage(int resId) {
        ToastManager.showToast(this, resId);
    }
}
