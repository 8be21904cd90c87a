/*
 * Declares a Retrofit service whose list call delivers the parsed photo records asynchronously to
 * a callback.
 */
package com.norlelor.smartwallpaper.ui.remote.unsplash;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

public interface UnsplashItApi {

    String ENDPOINT = "";

    @GET("/list")
    void getImagesList(Callback<List<UnsplashItPhotoApi>> callback);
}
