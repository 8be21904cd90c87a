/*
 * The base URL returned by the local PhotoApiServer is stored in prefs before any activity opens.
 * waitFor polls by pumping the main looper and sleeping until a condition holds or 15 seconds
 * pass. Changing the server's calls-per-hour limit and its data folder produces rate-limit
 * refusals and missing photo files. Activity results are passed between screens by hand, because
 * Robolectric does not route them between activities.
 */
package com.norlelor.smartwallpaper.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.image.Dimension;
import com.norlelor.smartwallpaper.image.DisplayInfo;
import com.norlelor.smartwallpaper.image.WallpaperDirectory;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.remote.unsplash2.Api;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashApiClient;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.norlelor.smartwallpaper.ui.conditionpage.page.TimeConditionPageActivity;
import com.norlelor.smartwallpaper.utils.PrefsStore;
import com.unsplash.api.PhotoApiServer;

import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The remote photo source against the photo API stand-in: list, paging, cache, download, result
 * and the error messages.
 */
@RunWith(RobolectricTestRunner.class)
public class RemotePhotoTest {

    /**
     * Null when a test never started a server or stopped it itself, so stopServer skips it.
     */
    private PhotoApiServer server;

    private void startServer(File data, int callsPerHour) throws Exception {
        server = new PhotoApiServer(data, callsPerHour);
        // The string from start is stored under Api.URL_SETTING before an activity or client is
        // created, so the requests made afterwards can pick it up.
        PrefsStore.putString(App.getInstance(), Api.URL_SETTING, server.start(0));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time; each round advances looper time by 20 ms and then
        // sleeps 10 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // The latest toast is included because the screens report request errors as
                // toasts.
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Lets the list lay out its rows. */
    private static void settle() {
        // Used before scrollBy and findViewHolderForAdapterPosition, both of which need rows that
        // are already laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static UnsplashListImagesActivity openList() {
        // setup runs create, start and resume, which is where the list starts loading its first
        // page.
        return Robolectric.buildActivity(UnsplashListImagesActivity.class).setup().get();
    }

    private static int listed(UnsplashListImagesActivity list) {
        // Counts adapter items, which grow by one page at a time, rather than rows on screen.
        return list.imagesList.getAdapter().getItemCount();
    }

    @Test
    public void listShowsFirstPageCachesItAndPagesOnScroll() throws Exception {
        startServer(PhotoApiServer.DEFAULT_DATA, 50);
        final UnsplashListImagesActivity list = openList();

        // The first page holds ten photos, and the repository holds the same ten in the same
        // order.
        waitFor(() -> listed(list) == 10);
        List<UnsplashPhoto> cached = App.getInstance().getRepository().listUnsplashPhotos();
        assertEquals(10, cached.size());
        assertEquals("Ada Lindqvist", cached.get(0).author);

        settle();
        // A 5000-pixel scroll reaches the end of the first page and triggers loading of page two,
        // taking the count from 10 to 20.
        list.imagesList.scrollBy(0, 5000);
        waitFor(() -> listed(list) == 20);
        // Once the page has arrived, the loader is hidden and the list no longer reports loading,
        // so a later scroll can page again.
        assertEquals(View.GONE, list.loader.getVisibility());
        assertFalse(list.imagesList.isLoading());
    }

    @Test
    public void failedPagesShowTheirMessagesAndPagingGoesOn() throws Exception {
        // A limit of one call per hour leaves the first page as the only call the server accepts.
        startServer(PhotoApiServer.DEFAULT_DATA, 1);
        final UnsplashListImagesActivity list = openList();
        waitFor(() -> listed(list) == 10);

        // the second call of the hour is refused
        settle();
        list.imagesList.scrollBy(0, 5000);
        // The refused page still ends the loading state, and the count stays at ten.
        waitFor(() -> !list.imagesList.isLoading());
        assertEquals(list.getString(R.string.warn_failed_retry_later), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.loader.getVisibility());

        server.stop();
        // Nulled so the @After method does not stop the server a second time.
        server = null;
        // Scrolling up and back down gives the list a new end-of-list event; with the server gone,
        // the request cannot connect and a different message is shown.
        list.imagesList.scrollBy(0, -300);
        list.imagesList.scrollBy(0, 300);
        waitFor(() -> list.getString(R.string.warn_failed_to_update).equals(ShadowToast.getTextOfLatestToast()));
        // Still ten items: both failures added nothing, yet paging was tried again after a
        // failure.
        assertEquals(10, listed(list));
    }

    @Test
    public void withoutNetworkTheWarningShowsAndReloadFetches() throws Exception {
        startServer(PhotoApiServer.DEFAULT_DATA, 50);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the list shows its warning during setup and never shows the
        // list.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        final UnsplashListImagesActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.warning_container).getVisibility());
        assertEquals(View.GONE, list.imagesList.getVisibility());

        // A connected Wi-Fi network is installed before the reload, so the reload's connectivity
        // check passes and the first page is fetched.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        list.findViewById(R.id.btn_reload).performClick();
        waitFor(() -> listed(list) == 10);
        assertEquals(View.GONE, list.findViewById(R.id.warning_container).getVisibility());
    }

    @Test
    public void photoPickedOnAPageIsDownloadedAtScreenSizeAndBecomesTheRangesImage() throws Exception {
        startServer(PhotoApiServer.DEFAULT_DATA, 50);
        // Granted so the downloaded photo can be written into the wallpaper directory.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TimeConditionPageActivity page = Robolectric.buildActivity(TimeConditionPageActivity.class).setup().get();
        TimeSlot range = TimeSlot.of(new LocalTime(8, 0), new LocalTime(12, 0));
        // Shows the preview for the 08:00–12:00 range; choosing the photo source in its dialog
        // starts the list for a result.
        page.showConditionPreview(range, false);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.source_unsplash).performClick();

        Intent openList = shadowOf(page).getNextStartedActivityForResult().intent;
        // Built from the intent the page recorded, so the list gets the same extras the page sent.
        final UnsplashListImagesActivity list = Robolectric.buildActivity(UnsplashListImagesActivity.class, openList).setup().get();
        waitFor(() -> listed(list) == 10);
        settle();
        // Position 1 is tapped so the result can be checked against the second photo stored in the
        // repository.
        list.imagesList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();

        Intent openPhoto = shadowOf(list).getNextStartedActivityForResult().intent;
        final UnsplashActivity photoScreen = Robolectric.buildActivity(UnsplashActivity.class, openPhoto).setup().get();
        // OK starts the download, and the screen finishes once the file is written.
        photoScreen.findViewById(R.id.btn_ok).performClick();
        waitFor(photoScreen::isFinishing);

        // Hands the photo screen's result to the list by hand; the list is expected to finish with
        // its own result.
        shadowOf(list).receiveResult(openPhoto, Activity.RESULT_OK, shadowOf(photoScreen).getResultIntent());
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(App.getInstance().getRepository().listUnsplashPhotos().get(1).unsplashImageStringId,
                UnsplashListImagesActivity.getResultPhoto(result).unsplashImageStringId);
        File file = new File(UnsplashListImagesActivity.getResultPath(result));
        assertEquals(WallpaperDirectory.getWallpaperDirectory(), file.getParentFile());
        // "fit inside the screen": one side is the screen's
        BufferedImage image = ImageIO.read(file);
        DisplayInfo screen = DisplayInfo.get(list);
        // Fitting inside the screen keeps the aspect ratio. For example, a 4000×3000 photo on a
        // 1080×1920 screen becomes 1080×810, so at least one side matches the screen.
        assertTrue(image.getWidth() == screen.getWidth() || image.getHeight() == screen.getHeight());

        // Gives the page the list's result. After idling, exactly one non-default entry exists,
        // holding the range and the file's URI.
        shadowOf(page).receiveResult(openList, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        List<ConditionEntry<TimeSlot>> stored = App.getInstance().getRepository().listNonDefaultI().getEntries();
        assertEquals(1, stored.size());
        assertEquals(range, stored.get(0).getItem());
        assertEquals(Uri.fromFile(file), stored.get(0).getCondition().getUri());
    }

    @Test
    public void downloadReportsProgressThenCompletes() throws Exception {
        startServer(PhotoApiServer.DEFAULT_DATA, 50);
        final List<UnsplashPhoto> photos = syncFirstPage();
        // A synchronized list and an AtomicBoolean are used because the test thread reads what the
        // download callbacks write.
        final List<Integer> percents = Collections.synchronizedList(new ArrayList<Integer>());
        final AtomicBoolean complete = new AtomicBoolean();

        // Downloads the first synced photo at a 300×200 target with a callback that records every
        // progress percentage.
        new ImageDownloader2(RuntimeEnvironment.getApplication(), photos.get(0), new DownloadCallback() {
            @Override
            public void onProgressUpdate(DownloadRequest request, DownloadProgress progress, boolean cancelled) {
                percents.add(progress.getPercent());
            }

            @Override
            public void onError(DownloadException exception, boolean cancelled) {
                fail(exception.message);
            }

            @Override
            public void onSuccess(DownloadRequest request, boolean done, boolean cancelled) {
                // Completion counts only when the download reports done and the file has content;
                // a success call with done false keeps waiting.
                if (done && request.getFile().length() > 0) {
                    complete.set(true);
                }
            }
        }).download(new Dimension(300, 200));
        waitFor(complete::get);

        assertFalse(percents.isEmpty());
        // At least one progress report was seen, and the last one was 100.
        assertEquals(100, (int) percents.get(percents.size() - 1));
    }

    @Test
    public void failedDownloadShowsItsMessageAndLeavesNoFile() throws Exception {
        // a photo host without the files: the file request fails
        File data = Files.createTempDirectory("photos").toFile();
        // Only photos.json is copied, so listing works but every photo file request fails.
        Files.copy(new File(PhotoApiServer.DEFAULT_DATA, "photos.json").toPath(), new File(data, "photos.json").toPath());
        startServer(data, 50);
        UnsplashPhoto photo = syncFirstPage().get(0);

        final UnsplashActivity photoScreen = Robolectric.buildActivity(UnsplashActivity.class,
                UnsplashActivity.newIntent(RuntimeEnvironment.getApplication(), photo)).setup().get();
        photoScreen.findViewById(R.id.btn_ok).performClick();
        // The download shade disappears when the download ends, whether it succeeded or failed.
        waitFor(() -> photoScreen.findViewById(R.id.download_shadow).getVisibility() == View.GONE);

        assertEquals(photoScreen.getString(R.string.warn_fail_load_image_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(photoScreen.isFinishing());
        // No file is left under the photo's local name after the failure.
        assertFalse(new File(WallpaperDirectory.getWallpaperDirectory(), photo.getLocalFileName()).exists());
    }

    @Test
    public void cancelWhileTheLinkIsFetchedLeavesNoFileAndUseDownloadsAgain() throws Exception {
        startServer(PhotoApiServer.DEFAULT_DATA, 50);
        UnsplashPhoto photo = syncFirstPage().get(0);
        File file = new File(WallpaperDirectory.getWallpaperDirectory(), photo.getLocalFileName());
        final UnsplashActivity photoScreen = Robolectric.buildActivity(UnsplashActivity.class,
                UnsplashActivity.newIntent(RuntimeEnvironment.getApplication(), photo)).setup().get();

        photoScreen.findViewById(R.id.btn_ok).performClick();
        // Cancel is clicked straight after OK, before the download link can come back.
        photoScreen.findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> photoScreen.findViewById(R.id.download_shadow).getVisibility() == View.GONE);
        assertFalse(photoScreen.isFinishing());
        assertFalse(file.exists());

        // A second OK on the same screen downloads fully, so a cancel leaves the screen usable.
        photoScreen.findViewById(R.id.btn_ok).performClick();
        waitFor(photoScreen::isFinishing);
        assertTrue(file.exists());
    }

    /**
     * Syncs page 1 without any UI and returns what the repository then holds, not the response
     * itself.
     */
    private static List<UnsplashPhoto> syncFirstPage() throws Exception {
        // A one-element array lets the anonymous listener set a flag that the waitFor lambda can
        // read.
        final boolean[] done = new boolean[1];
        new UnsplashApiClient().syncImagesForPage(1, new UnsplashApiClient.UnsplashRequestListener<Void>() {
            @Override
            public void onComplete(Void data, Response response) {
                done[0] = true;
            }

            @Override
            public void onFail(RetrofitError error) {
                fail(error.getMessage());
            }

            @Override
            public void onRateLimitReached() {
                fail("rate limit");
            }
        });
        waitFor(() -> done[0]);
        return App.getInstance().getRepository().listUnsplashPhotos();
    }
}
