/*
 * Mediates between the remote photo screen and the photo API. init first shows photos already
 * stored in the repository and then syncs page 1. loadMoreItems syncs the next page, and a
 * successful sync re-reads the full stored list and hands it to the view. saveScrollingStatus and
 * restoreScrollingStatus keep the current page and the top visible row in preferences, so paging
 * can resume where it stopped.
 */
package com.norlelor.smartwallpaper.remote;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashApiClient;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.norlelor.smartwallpaper.utils.PrefsStore;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RemoteImagePresenter {
    public static final String SP_UNSPLASH_SCROLLING_PAGE = "unsplast_scrolling_page";
    public static final String SP_UNSPLASH_SCROLLING_ITEM_TOP = "unsplast_scrolling_item_top";

    private RemoteImageView view;
    private App app;
    /**
     * Page numbers start at 1. This value is the last page requested, not the last page loaded
     * successfully.
     */
    private int page = 1;

    public RemoteImagePresenter(RemoteImageView remoteImageView) {
        view = remoteImageView;
        app = App.getInstance();
    }

    /**
     * runOnComplete runs in all three outcomes, so a caller can always clear its loading state. It
     * may be null.
     */
    private void loadPage(int page, final Runnable runOnComplete) {
        UnsplashApiClient api = new UnsplashApiClient();
        api.syncImagesForPage(page, new UnsplashApiClient.UnsplashRequestListener<Void>() {

            @Override
            public void onComplete(Void aVoid, Response response) {
                // The view receives the repository's stored list, not the response contents.
                reloadImagesFromDb();
                if (runOnComplete != null) {
                    runOnComplete.run();
                }
            }

            @Override
            public void onFail(RetrofitError retrofitError) {
                // On failure the view keeps its current list and only shows a message.
                view.onShowErrorMessage(R.string.warn_failed_to_update);
                if (runOnComplete != null) {
                    runOnComplete.run();
                }
            }

            @Override
            public void onRateLimitReached() {
                view.onShowErrorMessage(R.string.warn_failed_retry_later);
                if (runOnComplete != null) {
                    runOnComplete.run();
                }
            }
        });
    }

    private void reloadImagesFromDb() {
        List<UnsplashPhoto> list = app.getRepository().listUnsplashPhotos();
        view.onImagesListLoaded(list);
    }

    public void init() {
        // Stored photos appear before the network request, so the screen is filled even when
        // offline.
        reloadImagesFromDb();
        loadPage(page, null);
    }

    public void loadMoreItems(Runnable runOnComplete) {
        // The page is advanced before the request and is not rolled back on failure, so the next
        // call asks for the page after it.
        page ++;
        loadPage(page, runOnComplete);
    }

    public void restoreScrollingStatus() {
        // Falls back to page 1 and top row 0 when nothing was saved. Only the page number and
        // scroll position change, and the list is not reloaded here.
        page = PrefsStore.getInt(view.getView().getApplicationContext(), SP_UNSPLASH_SCROLLING_PAGE, 1);
        int topItem = PrefsStore.getInt(view.getView().getApplicationContext(), SP_UNSPLASH_SCROLLING_ITEM_TOP, 0);
        view.scrollListToPosition(topItem);
    }

    public void saveScrollingStatus() {
        int topItem = view.getListFirstVisibleElement();
        PrefsStore.putInt(view.getView().getApplicationContext(), SP_UNSPLASH_SCROLLING_ITEM_TOP, topItem);
        PrefsStore.putInt(view.getView().getApplicationContext(), SP_UNSPLASH_SCROLLING_PAGE, page);
    }
}
