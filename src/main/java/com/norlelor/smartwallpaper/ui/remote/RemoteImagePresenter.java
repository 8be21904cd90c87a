/*
 * Loads the photo list for a RemoteImageView. init first shows what is already stored in the app
 * database, then requests the current list over Retrofit. On success each returned item is
 * converted to an UnsplashPhoto and added to the database, and the stored list is shown again. On
 * failure only an error message is shown, and the cached list stays on screen.
 */
package com.norlelor.smartwallpaper.ui.remote;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.ui.remote.unsplash.UnsplashItApi;
import com.norlelor.smartwallpaper.ui.remote.unsplash.UnsplashItPhotoApi;
import com.norlelor.smartwallpaper.ui.remote.unsplash.UnsplashPhoto;

import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RemoteImagePresenter {

    private App app;

    private RemoteImageView view;

    private UnsplashItApi unsplashItApi;

    public RemoteImagePresenter(RemoteImageView view) {

        this.view = view;

        app = App.getInstance();

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("")
                .build();

        unsplashItApi = adapter.create(UnsplashItApi.class);
    }

    private void reloadImagesFromDb() {
        List<UnsplashPhoto> cachedPhotosList = app.getDb().getCachedUnsplashImagesList();
        // The list is reversed in place, so the view gets the database order back to front.
        Collections.reverse(cachedPhotosList);
        view.onImagesListLoaded(cachedPhotosList);
    }

    public void init() {
        reloadImagesFromDb();

        unsplashItApi.getImagesList(new Callback<List<UnsplashItPhotoApi>>() {
            @Override
            public void success(List<UnsplashItPhotoApi> unsplashItPhotoApis, Response response) {
                for (UnsplashItPhotoApi p : unsplashItPhotoApis) {
                    UnsplashPhoto image = new UnsplashPhoto(p);
                    app.getDb().addUnsplashImage(image);
                }
                // Reloading from the database, rather than showing the response, gives the view
                // the full stored list in the same reversed order as the first load.
                reloadImagesFromDb();
            }

            @Override
            public void failure(RetrofitError error) {
                view.onShowErrorMessage(R.string.warn_failed_to_update);
            }
        });
    }
}
