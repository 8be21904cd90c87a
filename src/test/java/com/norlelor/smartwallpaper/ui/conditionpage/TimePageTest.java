/*
 * Robolectric tests of the time condition page frame, its settings screen and the image viewer,
 * run against the App's repository. The static helpers image and pickFromGallery are shared with
 * NetworkRandomPagesTest. A range is added by calling showConditionPreview and then answering the
 * gallery intent with one path; idling the main looper lets the save and list reload finish before
 * stored() reads the non-default entries back. Viewer actions return through receiveResult using
 * the result codes these tests check, and the viewer itself is also built directly to test its
 * buttons.
 */
package com.norlelor.smartwallpaper.ui.conditionpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.common.ImageActivity;
import com.norlelor.smartwallpaper.ui.common.ImageToVisualize;
import com.norlelor.smartwallpaper.ui.conditionpage.page.TimeConditionPageActivity;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.ui.conditionpage.page.TimeSettingsActivity;
import com.sangcomz.fishbun.AlbumActivity;
import com.sangcomz.fishbun.define.Define;

import org.joda.time.LocalTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The condition page frame on the Time page: header and list, picking an image through the
 * source dialog and the gallery picker, the viewer's delete, overlapping ranges and the default
 * image of the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TimePageTest {

    private App app;

    @Before
    public void setUp() {
        app = (App) App.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static File image(String name) throws Exception {
        // Writes three bytes to a file in the app's files directory; FileOutputStream truncates,
        // so calling it again with the same name, as the overlap test does with b.png, replaces
        // the file.
        File f = new File(App.getInstance().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    /** Chooses the gallery in the source dialog and returns the file from the picker stand-in. */
    static void pickFromGallery(Activity activity, File file) {
        // The latest alert dialog must be the source dialog opened by the caller's click or
        // showConditionPreview; if no such dialog is open, the click below fails.
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        source.findViewById(R.id.source_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        // Confirms that the gallery choice started the album activity before it is answered with a
        // single path.
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>(List.of(file.getPath()));
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Define.INTENT_PATH, paths));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TimeSlot slot(int from, int to) {
        // Whole hours only, so slot(8, 12) is 08:00–12:00.
        return TimeSlot.of(new LocalTime(from, 0), new LocalTime(to, 0));
    }

    private List<ConditionEntry<TimeSlot>> stored() {
        // Reads only non-default entries, so the TIME default image set on the settings screen is
        // never counted here.
        return app.getRepository().listNonDefaultI().getEntries();
    }

    private TimeConditionPageActivity addRange(TimeConditionPageActivity page, int from, int to, File file) {
        // Opens the page's source dialog for the given range, as choosing a range in the UI does;
        // pickFromGallery then completes the pick.
        page.showConditionPreview(slot(from, to), false);
        pickFromGallery(page, file);
        return page;
    }

    private static int rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.list);
        // Counts adapter items without laying out the list, gap rows included.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void pageOpensWithHeaderListAndFab() {
        TimeConditionPageActivity page = Robolectric.buildActivity(TimeConditionPageActivity.class).setup().get();
        TextView title = page.findViewById(R.id.header_text_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(page.getString(R.string.tut_header_no_images_fab),
                ((TextView) page.findViewById(R.id.header_text_subtitle)).getText().toString());
        assertEquals(0, rows(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fabBtn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.warning_container).getVisibility());
    }

    /** A finger drag on the view, from its middle, by dy pixels in steps. */
    private static void drag(View view, int dy) {
        // Sends a down event at the centre, then 20 moves 10 ms apart, each covering a twentieth
        // of dy, then an up event at 300 ms. With dy = -400, each move goes 20 px up and the last
        // one ends 400 px above the start. The 500 ms idle lets scrolling and the app bar settle.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void headerHoldsOnlyThePageTextsAndCollapsesWhenTheListScrolls() {
        // visible() attaches the window, which the touch-driven scrolling and header collapse
        // need.
        TimeConditionPageActivity page = Robolectric.buildActivity(TimeConditionPageActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The app bar's first child is the collapsing layout; its own title is off, and the page
        // shows its texts in the header and in toolbar_title_container instead.
        CollapsingToolbarLayout header = (CollapsingToolbarLayout) ((ViewGroup) page.findViewById(R.id.appbar)).getChildAt(0);
        assertFalse(header.isTitleEnabled());
        View toolbarTitle = page.findViewById(R.id.toolbar_title_container);
        assertEquals(View.GONE, toolbarTitle.getVisibility());

        // Dragging up scrolls the list and collapses the header, which must reveal the toolbar
        // title; dragging back down must hide it.
        drag(page.findViewById(R.id.list), -400);
        assertEquals(View.VISIBLE, toolbarTitle.getVisibility());
        drag(page.findViewById(R.id.list), 400);
        assertEquals(View.GONE, toolbarTitle.getVisibility());
    }

    @Test
    public void pickedImageIsSavedForTheRangeAndTheListReloads() throws Exception {
        TimeConditionPageActivity page = Robolectric.buildActivity(TimeConditionPageActivity.class).setup().get();
        addRange(page, 8, 12, image("a.png"));
        assertEquals(1, stored().size());
        assertEquals(slot(8, 12), stored().get(0).getItem());
        // gap, range, gap
        assertEquals(3, rows(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fabBtn).getVisibility());

        // once the whole day is covered the add button goes
        page.showConditionPreview(TimeSlot.of(TimeSlot.startOfDay(), new LocalTime(8, 0)), false);
        pickFromGallery(page, image("b.png"));
        page.showConditionPreview(TimeSlot.of(new LocalTime(12, 0), TimeSlot.endOfDay()), false);
        pickFromGallery(page, image("c.png"));
        assertEquals(3, stored().size());
        assertEquals(View.GONE, page.findViewById(R.id.fabBtn).getVisibility());
    }

    @Test
    public void overlappingRangeReplacesOnYesAndSavesNothingOnCancel() throws Exception {
        TimeConditionPageActivity page = Robolectric.buildActivity(TimeConditionPageActivity.class).setup().get();
        addRange(page, 8, 12, image("a.png"));

        addRange(page, 10, 14, image("b.png"));
        // The negative button cancels the overlapping 10:00–14:00, so the stored range stays
        // 08:00–12:00.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stored().size());
        assertEquals(slot(8, 12), stored().get(0).getItem());

        addRange(page, 10, 14, image("b.png"));
        // The positive button replaces: there is still one entry, now 10:00–14:00, so the
        // overlapped 08:00–12:00 range was removed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stored().size());
        assertEquals(slot(10, 14), stored().get(0).getItem());
    }

    @Test
    public void viewerDeleteAndEditTimeReachTheRange() throws Exception {
        TimeConditionPageActivity page = Robolectric.buildActivity(TimeConditionPageActivity.class).setup().get();
        addRange(page, 8, 12, image("a.png"));
        Media media = stored().get(0).getCondition();

        // a tap on the range's tile opens the viewer with "edit time"
        RecyclerView list = page.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Row 0 is the gap before 08:00, so child 1 is the range's tile.
        list.getChildAt(1).findViewById(R.id.container_full).performClick();
        ShadowActivity shadow = shadowOf(page);
        Intent viewer = shadow.getNextStartedActivityForResult().intent;
        ImageToVisualize<TimeSlot> shown = ImageActivity.getImageFromIntent(viewer);
        assertEquals(slot(8, 12), shown.item);
        assertEquals(true, shown.isPremium);

        // edit time (30): the range moves to its new time
        shadow.receiveResult(viewer, 30, new Intent().putExtra("imageToVisualize", shown).putExtra("newSelectedTime", slot(9, 13)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(slot(9, 13), stored().get(0).getItem());

        // delete (40): the range is removed
        shown.item = slot(9, 13);
        shadow.receiveResult(viewer, 40, new Intent().putExtra("imageToVisualize", shown));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored().size());
        // With nothing stored, the list also has no gap rows.
        assertEquals(0, rows(page));
    }

    @Test
    public void eachRangeRowOpensItsOwnRange() throws Exception {
        // 01:10-01:30 and 11:00-13:00 read the same when hours and minutes are not padded
        TimeConditionPageActivity page = Robolectric.buildActivity(TimeConditionPageActivity.class).setup().get();
        // The first range is 01:10–01:30, a short slot; the rows are that range, a gap,
        // 11:00–13:00 and a gap, so child 2 must open 11:00–13:00.
        page.showConditionPreview(TimeSlot.of(new LocalTime(1, 10), new LocalTime(1, 30)), false);
        pickFromGallery(page, image("a.png"));
        addRange(page, 11, 13, image("b.png"));
        assertEquals(2, stored().size());

        // 01:10-01:30, gap, 11:00-13:00, gap
        RecyclerView list = page.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(2).findViewById(R.id.container_full).performClick();
        Intent viewer = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(slot(11, 13), ImageActivity.<TimeSlot>getImageFromIntent(viewer).item);
    }

    @Test
    public void settingsPicksAndClearsTheDefaultImage() throws Exception {
        TimeSettingsActivity settings = Robolectric.buildActivity(TimeSettingsActivity.class).setup().get();
        // With no default set, the row opens the source dialog, and the pick must store a TIME
        // default.
        settings.findViewById(R.id.sett_default_image).performClick();
        pickFromGallery(settings, image("d.png"));
        Media def = app.getRepository().findDefaultOfType(ConditionType.TIME);
        assertNotNull(def);

        // with a default set, the row opens the viewer; its delete clears the default
        settings.findViewById(R.id.sett_default_image).performClick();
        ShadowActivity shadow = shadowOf(settings);
        Intent viewer = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(viewer, 40, new Intent().putExtras(viewer.getExtras()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getRepository().findDefaultOfType(ConditionType.TIME));
    }

    @Test
    public void frameShowsTheAdWhileUnpaidAndOpensSettingsFromTheMenu() {
        // a billing service to ask; nothing is bought, so the banner shows
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo billing = new ResolveInfo();
        billing.serviceInfo = new ServiceInfo();
        billing.serviceInfo.packageName = "com.android.vending";
        billing.serviceInfo.name = "BillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, billing);

        TimeConditionPageActivity page = Robolectric.buildActivity(TimeConditionPageActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ad_container).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ad_view).getVisibility());

        // The settings menu item must start TimeSettingsActivity.
        shadowOf(page).clickMenuItem(R.id.menu_settings);
        assertEquals(TimeSettingsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void warningBarAsksForTheStoragePermissionOnTap() {
        // With storage denied, the warning bar shows. Tapping it must request
        // WRITE_EXTERNAL_STORAGE; the test then grants the permission and calls
        // onRequestPermissionsResult itself so the page sees the grant and hides the bar.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TimeConditionPageActivity page = Robolectric.buildActivity(TimeConditionPageActivity.class).setup().get();
        View warning = page.findViewById(R.id.warning_container);
        assertEquals(View.VISIBLE, warning.getVisibility());

        warning.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, warning.getVisibility());
    }

    @Test
    public void tutorialShowsOnce() {
        ActivityController<TimeConditionPageActivity> first = Robolectric.buildActivity(TimeConditionPageActivity.class).setup();
        // The tutorial is shown when the window gains focus, so focus is given explicitly; its
        // first step carries the time-page select-image title.
        first.windowFocusChanged(true);
        AlertDialog step = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(step);
        assertEquals(first.get().getString(R.string.tut_page_time_select_img_title), shadowOf(step).getTitle().toString());
        step.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // After the reset, any dialog found would come from the second page; none must appear, so
        // the tutorial does not show again for a later page.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(TimeConditionPageActivity.class).setup().windowFocusChanged(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void viewerShowsItsButtonsDeletesAndPicksANewImage() throws Exception {
        TimeConditionPageActivity page = Robolectric.buildActivity(TimeConditionPageActivity.class).setup().get();
        addRange(page, 8, 12, image("a.png"));
        // Builds the viewer's payload directly, with the stored media and the downloaded, favorite
        // and premium flags set, so both edit buttons must be visible.
        ImageToVisualize<TimeSlot> shown = new ImageToVisualize<>(slot(8, 12), ConditionType.TIME, null, stored().get(0).getCondition());
        shown.isDownloaded = true;
        shown.isFavorite = true;
        shown.isPremium = true;
        Intent open = new Intent(page, ImageActivity.class).putExtra("imageToVisualize", shown);

        ImageActivity<TimeSlot> viewer = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.edit_image).getVisibility());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.edit_time).getVisibility());
        // Delete must set result 40 and finish the viewer.
        viewer.findViewById(R.id.delete_image).performClick();
        assertEquals(40, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());

        // A fresh viewer is needed because the first one has finished.
        viewer = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        // Edit image opens the source dialog. After the pick, the viewer must return result 20
        // with a selection for the same 08:00–12:00 range and the replacement file's path.
        viewer.findViewById(R.id.edit_image).performClick();
        File replacement = image("z.png");
        pickFromGallery(viewer, replacement);
        assertEquals(20, shadowOf(viewer).getResultCode());
        MediaSelection<TimeSlot> picked = ImageActivity.getSelectionFromIntent(shadowOf(viewer).getResultIntent());
        assertEquals(slot(8, 12), picked.getCondition());
        assertEquals(replacement.getPath(), picked.getUri().getPath());
    }
}
