/*
 * Each client builds one REST service from the stored base address and adds the client-id
 * authorization header to every request. syncImagesForPage converts each item of a page into an
 * UnsplashPhoto and saves the list through the repository; only after that does it call
 * onComplete, with no data. getDownloadUrl passes the returned link straight to onComplete. Both
 * requests share ListenerCallback, which sends each failure to one of two listener methods.
 */
package com.norlelor.smartwallpaper.remote.unsplash2;

import com.norlelor.smartwallpaper.App;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Calls the photo API: pages of the newest photos, stored in the unsplash_remote_image table, and
 * the address of a photo's file. Listeners are called on the main thread.
 */
public class UnsplashApiClient {

    /**
     * Each request ends in exactly one of these three calls.
     */
    public interface UnsplashRequestListener<T> {
        void onComplete(T data, Response response);
        void onFail(RetrofitError error);
        void onRateLimitReached();
    }

    /**
     * Asynchronous methods: each returns void and answers through its Callback.
     */
    interface PhotoService {
        @GET("/photos")
        void listPhotos(@Query("page") int page, Callback<List<ApiPhoto>> callback);

        @GET("/photos/{id}/download")
        void getDownload(@Path("id") String id, Callback<DownloadLink> callback);
    }

    /**
     * The JSON converter fills these fields by name, so created_at and download_location keep the
     * API's own spelling.
     */
    static class ApiPhoto {
        String id;
        String created_at;
        int width;
        int height;
        Urls urls;
        Links links;
        User user;
    }

    static class Urls {
        String raw;
        String full;
    }

    static class Links {
        String html;
        String download_location;
    }

    static class User {
        String name;
        Links links;
    }

    static class DownloadLink {
        String url;
    }

    private final PhotoService service;

    public UnsplashApiClient() {
        service = new RestAdapter.Builder()
                .setEndpoint(Api.getBaseUrl())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Runs for every request. The header value is the text Client-ID, a space,
                        // and the id's string form.
                        request.addHeader("Authorization", "Client-ID " + Api.clientId.toString());
                    }
                })
                .build()
                .create(PhotoService.class);
    }

    public void syncImagesForPage(int page, final UnsplashRequestListener<Void> listener) {
        service.listPhotos(page, new ListenerCallback<List<ApiPhoto>>(listener) {
            @Override
            public void success(List<ApiPhoto> apiPhotos, Response response) {
                List<UnsplashPhoto> photos = new ArrayList<>();
                // An empty page gives an empty list, which is still passed to the repository and
                // still completes.
                for (ApiPhoto each : apiPhotos) {
                    photos.add(toPhoto(each));
                }
                // Saved before onComplete, so a listener that reads the repository already sees
                // the new page.
                App.getInstance().getRepository().saveUnsplashPhotos(photos);
                listener.onComplete(null, response);
            }
        });
    }

    public void getDownloadUrl(String photoId, final UnsplashRequestListener listener) {
        service.getDownload(photoId, new ListenerCallback<DownloadLink>(listener) {
            @Override
            public void success(DownloadLink link, Response response) {
                // The link's text goes to a listener with no type parameter, so it arrives as a
                // plain object.
                listener.onComplete(link.url, response);
            }
        });
    }

    /**
     * Requires that user, user.links, urls and links are all present in the item. The raw URL
     * becomes the thumbnail base, to which getImageThumbnailUri later adds size parameters.
     */
    static UnsplashPhoto toPhoto(ApiPhoto item) {
        UnsplashPhoto photo = new UnsplashPhoto();
        photo.unsplashImageStringId = item.id;
        photo.width = item.width;
        photo.height = item.height;
        photo.author = item.user.name;
        photo.authorUrl = item.user.links.html;
        // Joda parses created_at as an ISO date-time string and converts it into epoch
        // milliseconds.
        photo.createdAtMillisec = new DateTime(item.created_at).getMillis();
        photo.imageFullSizeUrl = item.urls.full;
        photo.imageThumbUrl = item.urls.raw;
        photo.imageDownloadUrl = item.links.download_location;
        return photo;
    }

    /**
     * Failures go to onFail, except a refusal with no calls left this hour (the API's 403 with
     * X-Ratelimit-Remaining 0), which goes to onRateLimitReached.
     */
    abstract static class ListenerCallback<T> implements Callback<T> {
        final UnsplashRequestListener listener;

        ListenerCallback(UnsplashRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void failure(RetrofitError error) {
            Response response = error.getResponse();
            // Example: a 403 with X-Ratelimit-Remaining 0 goes to onRateLimitReached. A 403 with 5
            // calls left, a 404, or a network error with no response goes to onFail.
            if (response != null && response.getStatus() == 403) {
                for (Header header : response.getHeaders()) {
                    // The header name is matched without regard to case; the value must be exactly
                    // the text 0.
                    if ("X-Ratelimit-Remaining".equalsIgnoreCase(header.getName()) && "0".equals(header.getValue())) {
                        listener.onRateLimitReached();
                        return;
                    }
                }
            }
            listener.onFail(error);
        }
    }
}
