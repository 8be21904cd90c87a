/*
 * Robolectric tests that drive the Wi-Fi network condition page and the random pool page through
 * their real buttons, dialogs and activity results, then check what the App's repository holds.
 * Each test takes the shared App, grants the storage permission and reads the repository. The list
 * helper gives the page's RecyclerView a size so its rows exist before clicks. The idle helper
 * drains the main looper so saves and list reloads run before the asserts. Picks are answered by
 * sending the started picker intent a result with file paths, either through addToPool or through
 * TimePageTest.pickFromGallery.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Environment;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.ui.conditionpage.page.NetworkConditionPageActivity;
import com.norlelor.smartwallpaper.ui.conditionpage.page.RandomConditionPageActivity;
import com.norlelor.smartwallpaper.wallpaper.WallpaperRig;
import com.sangcomz.fishbun.AlbumActivity;
import com.sangcomz.fishbun.define.Define;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Wi-Fi network page (the phone's configured networks from the Wi-Fi shadow) and the random
 * pool page.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkRandomPagesTest {

    private App app;
    private ImageDao repository;

    @Before
    public void setUp() {
        app = (App) App.getInstance();
        // The storage permission is granted up front so the pages open in their normal state;
        // TimePageTest's warning-bar test covers the denied case.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        repository = app.getRepository();
    }

    private static RecyclerView list(Activity page) {
        RecyclerView list = page.findViewById(R.id.list);
        // A Robolectric view has no size until it is measured and laid out, and an unsized
        // RecyclerView binds no children, so getChildAt would return null; the 5000 px height
        // leaves room for every row these tests create.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    private static void idle() {
        // Runs everything posted to the main thread, such as repository work and adapter
        // refreshes, so the asserts that follow see the finished state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkPageListsKnownNetworksAndStoresTheImageOfTheOnePicked() throws Exception {
        WifiConfiguration home = new WifiConfiguration();
        // The SSID is quoted the way the Wi-Fi configuration stores it; the assertion below
        // expects the dialog to show Home without quotes.
        home.SSID = "\"Home\"";
        home.networkId = 7;
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).addNetwork(home);

        // The controller is kept so the same page can be recreated at the end of the test.
        ActivityController<NetworkConditionPageActivity> controller = Robolectric.buildActivity(NetworkConditionPageActivity.class).setup();
        NetworkConditionPageActivity page = controller.get();
        idle();
        // Nothing is stored yet, so the list starts empty even though one network is known.
        assertEquals(0, list(page).getAdapter().getItemCount());

        // the add button lists the known networks; picking one opens the picker for it
        page.findViewById(R.id.fabBtn).performClick();
        idle();
        // The network list is a dialog fragment found by its tag; its RecyclerView needs the same
        // measure-and-layout step before its rows can be read.
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("new_image_dialog");
        RecyclerView networks = dialog.getDialog().findViewById(R.id.list);
        networks.measure(0, 0);
        networks.layout(0, 0, 1000, 1000);
        assertEquals("Home", ((TextView) networks.getChildAt(0).findViewById(R.id.dialog_text)).getText().toString());
        // Tapping the row's container chooses that network, which opens the source dialog that
        // pickFromGallery answers next.
        networks.getChildAt(0).findViewById(R.id.dialog_container).performClick();
        TimePageTest.pickFromGallery(page, TimePageTest.image("home.png"));

        RecyclerView rows = list(page);
        assertEquals(1, rows.getAdapter().getItemCount());
        // After the pick, the first entry of NetworkCondition.all() must have a stored condition.
        assertTrue(repository.findOrDefaultG(NetworkCondition.all().get(0)).hasCondition());

        // the viewer's delete removes it again
        rows.getChildAt(0).findViewById(R.id.container_full).performClick();
        ShadowActivity shadow = shadowOf(page);
        Intent viewer = shadow.getNextStartedActivityForResult().intent;
        // The reply to the viewer is code 40 and carries the same extras the viewer was launched
        // with, so the page can tell which entry the delete is for.
        shadow.receiveResult(viewer, 40, new Intent().putExtras(viewer.getExtras()));
        idle();
        assertEquals(0, list(page).getAdapter().getItemCount());

        // turning the phone while the list is open closes the list; the page comes back
        page.findViewById(R.id.fabBtn).performClick();
        idle();
        // recreate() tears down and rebuilds the activity, as a rotation does; the asserts require
        // that the dialog fragment is not restored and that the list still loads empty.
        controller.recreate();
        idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("new_image_dialog"));
        assertEquals(0, list(controller.get()).getAdapter().getItemCount());
    }

    @Test
    public void networkPageHeaderNamesTheWifiInUseAndNoneOffWifi() throws Exception {
        // One image is saved for NO_WIFI and one for WIFI_WITHOUT_IMAGE. With no network set in
        // the shadows, the header must show the no-wifi title and hide the subtitle.
        repository.saveG(WallpaperRig.selection(NetworkCondition.NO_WIFI, WallpaperRig.image("offline", 8, 8)));
        repository.saveG(WallpaperRig.selection(NetworkCondition.WIFI_WITHOUT_IMAGE, WallpaperRig.image("wifi", 8, 8)));
        NetworkConditionPageActivity page = Robolectric.buildActivity(NetworkConditionPageActivity.class).setup().get();
        assertEquals(page.getString(R.string.sett_network_nowifi), header(page, R.id.header_text_title));
        assertEquals(View.GONE, page.findViewById(R.id.header_text_subtitle).getVisibility());

        // The Wi-Fi shadow reports SSID Cafe, and the connectivity shadow reports a connected
        // Wi-Fi network as active.
        WifiInfo cafe = ShadowWifiInfo.newInstance();
        shadowOf(cafe).setSSID("Cafe");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(cafe);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A fresh page is built because the header is filled when the page is set up, not when the
        // network changes.
        page = Robolectric.buildActivity(NetworkConditionPageActivity.class).setup().get();
        assertEquals("Cafe", header(page, R.id.header_text_subtitle));
    }

    private static String header(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The random page's add button picks several files at once. */
    private static void addToPool(Activity page, File... files) {
        // Opens the source dialog with the add button, then taps its gallery entry, which starts
        // the album picker for a result.
        page.findViewById(R.id.fabBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.source_gallery).performClick();
        ShadowActivity shadow = shadowOf(page);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        // The album intent must ask for Define.DEFAULT_MAX_COUNT files; getIntExtra reads 1 if the
        // extra is missing.
        assertEquals(Define.DEFAULT_MAX_COUNT, album.getIntExtra("fishbun_count", 1));
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        // A RESULT_OK reply with the paths under Define.INTENT_PATH, the same shape the album
        // picker returns.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Define.INTENT_PATH, paths));
        idle();
    }

    @Test
    public void galleryListsThePhonesPicturesAndTheTickedOnesJoinThePool() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Empty files are created in the public Pictures and DCIM/Camera folders. createNewFile
        // returning true shows none of them existed before, and the gif and txt are there to be
        // left out of the listing.
        pictures.mkdirs();
        camera.mkdirs();
        File beach = new File(pictures, "beach.jpg");
        File city = new File(camera, "city.png");
        for (File file : new File[]{beach, city, new File(pictures, "moving.gif"), new File(pictures, "notes.txt")}) {
            assertTrue(file.createNewFile());
        }
        RandomConditionPageActivity page = Robolectric.buildActivity(RandomConditionPageActivity.class).setup().get();
        page.findViewById(R.id.fabBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.source_gallery).performClick();
        Intent openAlbum = shadowOf(page).getNextStartedActivityForResult().intent;
        // The real album activity is built from the intent the page started, so the library's own
        // scan of the phone's pictures runs.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, openAlbum).setup().get();

        ViewGroup albumView = (ViewGroup) shadowOf(album).getContentView();
        // Child 0 of the album's content view is the picture list, and child 1 is the confirm
        // control clicked after ticking.
        ListView pictureList = (ListView) albumView.getChildAt(0);
        List<Object> listed = new ArrayList<>();
        for (int i = 0; i < pictureList.getCount(); i++) {
            listed.add(pictureList.getItemAtPosition(i));
        }
        // A set is compared because the listing order is not fixed; only the jpg and png paths may
        // appear.
        assertEquals(Set.of(beach.getPath(), city.getPath()), new HashSet<>(listed));
        // Clicking positions 0 and 1 ticks both listed pictures.
        pictureList.performItemClick(null, 0, 0);
        pictureList.performItemClick(null, 1, 1);
        albumView.getChildAt(1).performClick();

        // The album's own result code and result intent are handed back to the page, as the system
        // would do.
        shadowOf(page).receiveResult(openAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        idle();
        assertEquals(2, repository.listByIdH().getEntries().size());
        assertEquals(2, list(page).getAdapter().getItemCount());
    }

    @Test
    public void randomPageAddsSeveralAsksBeforeADuplicateAndRemovesMissingFiles() throws Exception {
        File a = TimePageTest.image("r1.png");
        File b = TimePageTest.image("r2.png");
        RandomConditionPageActivity page = Robolectric.buildActivity(RandomConditionPageActivity.class).setup().get();
        // Two files in one pick must become two pool entries and two rows.
        addToPool(page, a, b);
        assertEquals(2, repository.listByIdH().getEntries().size());
        assertEquals(2, list(page).getAdapter().getItemCount());

        // a file already in the pool asks first; Yes adds that file once more
        File c = TimePageTest.image("r3.png");
        // r1 is already in the pool while r3 is new, so this pick must raise the warn_duplicate
        // confirmation.
        addToPool(page, a, c);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.warn_duplicate), ((TextView) confirm.findViewById(R.id.text)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<String> pool = new ArrayList<>();
        for (ConditionEntry<RandomCondition> entry : repository.listByIdH().getEntries()) {
            pool.add(entry.getCondition().getUri().getLastPathSegment());
        }
        // Sorted so the comparison does not depend on storage order; r1.png appears twice because
        // Yes adds it again.
        Collections.sort(pool);
        assertEquals(List.of("r1.png", "r1.png", "r2.png", "r3.png"), pool);

        // a pool file gone from the disk: the warning removes it on tap
        assertTrue(b.delete());
        RandomConditionPageActivity reopened = Robolectric.buildActivity(RandomConditionPageActivity.class).setup().get();
        View warning = reopened.findViewById(R.id.warning_container);
        assertEquals(View.VISIBLE, warning.getVisibility());
        warning.performClick();
        idle();
        List<ConditionEntry<RandomCondition>> left = repository.listByIdH().getEntries();
        assertEquals(3, left.size());
        assertEquals(View.GONE, warning.getVisibility());
    }
}
