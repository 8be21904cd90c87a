/*
 * Chooses the image the live wallpaper shows and reacts to multi-finger taps on it. A refresh asks
 * the wallpaper manager for the current image asynchronously, and the listener routes the outcome
 * back to the engine: a new bitmap, an unchanged image, a no-image warning text, an error, or no
 * type chosen. startLoadingTime marks a request in flight. isLoading treats that mark as stale
 * after five seconds, which blocks duplicate refreshes yet keeps a callback that never arrives
 * from blocking them for good. Tap handling checks the triple-tap setting to pick which finger
 * count counts, then forces a new random or weather image, or opens the home screen.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.content.Context;
import android.content.Intent;

import com.norlelor.lib.eventreport.GaReportedDaily;
import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.RandomCondition;
import com.norlelor.smartwallpaper.data.DB;
import com.norlelor.smartwallpaper.data.Settings;
import com.norlelor.smartwallpaper.data.model.image.DbImage;
import com.norlelor.smartwallpaper.ui.home.HomeFragment;
import com.norlelor.smartwallpaper.util.Now;
import com.norlelor.smartwallpaper.util.SP;
import com.norlelor.smartwallpaper.util.ToastManager;

public class LiveWallpaperPresenterImpl {

    /**
     * Finger counts passed to handleMultipleTapsEvent; the triple-tap setting decides which of the
     * two is acted on.
     */
    public static final int DOUBLE_TAP = 2;
    public static final int TRIPLE_TAP = 3;

    private Context context;
    private LiveWallpaperEngine wallpaperEngine;
    private LiveWallpaperManager wallpaperManager;
    /**
     * Wall-clock start of the pending image request, or 0 when none is pending; every listener
     * callback resets it to 0.
     */
    private long startLoadingTime;

    public LiveWallpaperPresenterImpl(Context context, LiveWallpaperEngine wallpaperEngine) {
        this.context = context;
        this.wallpaperEngine = wallpaperEngine;
        this.wallpaperManager = App.getInstance().getWallpaperManager();
    }

    public void checkIfIsNeededToRefreshWallpaper() {
        // Skips the request while another is in flight, so repeated calls start at most one lookup
        // until a callback or the five-second expiry clears the mark.
        if (!isLoading()) {

            loadNewImage();
        }
    }

    private String getNoImageWarningForUser(Context context, WallpaperType wallpaperTypeInUse, Condition currentCondition) {
        String noWallpaperMessage;
        // Picks the message by wallpaper type. Month and Weekday share one template, and Time
        // inserts the current local time as HH:mm. Month, Weekday and Weather dereference
        // currentCondition, so it must be non-null for those types.
        if (wallpaperTypeInUse == WallpaperType.Time)
            noWallpaperMessage = context.getString(R.string.no_image_partofday, Now.getLocalTime().toString("HH:mm"));
        else if (wallpaperTypeInUse == WallpaperType.Month)
            noWallpaperMessage = context.getString(R.string.no_image_weekday_and_month, currentCondition.getDescriptionCapitalized(context));
        else if (wallpaperTypeInUse == WallpaperType.Weekday)
            noWallpaperMessage = context.getString(R.string.no_image_weekday_and_month, currentCondition.getDescriptionCapitalized(context));
        else if (wallpaperTypeInUse == WallpaperType.Network)
            noWallpaperMessage = context.getString(R.string.no_image_wifi);
        else if (wallpaperTypeInUse == WallpaperType.Random)
            //Random mode gets its own message for an empty image list
            noWallpaperMessage = context.getString(R.string.no_image_random);
        else if (wallpaperTypeInUse == WallpaperType.Weather)
            noWallpaperMessage = context.getString(R.string.no_image_weather, currentCondition.getDescriptionCapitalized(context));
        else
            noWallpaperMessage = context.getString(R.string.no_image_generic);

        noWallpaperMessage += "\n\n";

        // Appends one of two action hints, chosen by whether the engine is in preview mode.
        noWallpaperMessage += wallpaperEngine.isInPreviewMode() ? context.getString(R.string.no_image_action_click_on_settings) : context.getString(R.string.no_image_action_double_tap_to_set);

        return noWallpaperMessage;
    }

    private void loadNewImage() {

        // Must be set before getCurrentImage: if the manager called back synchronously, setting it
        // afterwards would overwrite the callback's reset and leave the presenter looking busy for
        // five seconds.
        startLoadingTime = System.currentTimeMillis();

        wallpaperManager.getCurrentImage(new LiveWallpaperManager.ImageSelectedListener() {
            @Override
            public void OnImageSelected(WallpaperType wallpaperTypeInUse, Condition currentCondition, DbImage dbImage) {
                startLoadingTime = 0;

                if (dbImage == null) {
                    // The null-image anomaly is reported only for a visible, non-preview
                    // wallpaper, while the warning text goes to the engine every time.
                    if (!wallpaperEngine.isInPreviewMode() && wallpaperEngine.isWallpaperVisibleToUser())
                        GaReporter.anomaly("WallService-SelectedNullImage", wallpaperTypeInUse != null ? "WallService-SelectedNullImage-" + wallpaperTypeInUse.name() : "WallService-SelectedNullImage-null");

                    wallpaperEngine.onNoImageAvailableForTheCurrentCondition(getNoImageWarningForUser(context, wallpaperTypeInUse, currentCondition), wallpaperTypeInUse, currentCondition);
                } else {
                    int surfaceWidth = wallpaperEngine.getSurfaceWidth();
                    int surfaceHeight = wallpaperEngine.getSurfaceHeight();
                    // Wraps the record together with the engine's current surface size.
                    LiveWallpaperImage selectedImage = new LiveWallpaperImage(dbImage, surfaceWidth, surfaceHeight);

                    // Relies on equals against the visible image, so a bitmap is loaded only when
                    // the selection differs; otherwise the engine just hears that nothing changed.
                    if (!selectedImage.equals(wallpaperEngine.getWallpaperImageCurrentlyVisible())) {
                        selectedImage.loadBitmapInMemory();
                        wallpaperEngine.onNewWallpaperImageLoaded(wallpaperTypeInUse, currentCondition, selectedImage);
                    } else {
                        wallpaperEngine.onWallpaperImageNotChangedSinceLastCheck();
                    }
                }
            }

            @Override
            public void OnFailToSelectImage(Throwable error) {
                // Each outcome clears the loading mark first, so a new refresh can start at once
                // rather than after the five-second expiry.
                startLoadingTime = 0;
                GaReporter.anomaly("WallService-FailSelectImage");
                Crash.report(new Exception("Fail to select image: " + error.getMessage()), "WallService-FailSelectImage");
                wallpaperEngine.onErrorLoadingNewWallpaperImage(error);
            }

            @Override
            public void OnNoWallpaperTypeSelected() {
                startLoadingTime = 0;
                GaReporter.anomaly("WallService-NoWallpaperTypeSelected");
                wallpaperEngine.onNoWallpaperTypeSelectedFromUser();
            }
        });
    }

    public boolean isLoading() {
        // Expires a mark older than 5000 ms. A request started at t=1000 still reports loading at
        // t=5900 (gap 4900) but not at t=6100 (gap 5100). The idle value 0 always takes this
        // branch and stays 0.
        if (System.currentTimeMillis() - startLoadingTime > 5000)
            startLoadingTime = 0;

        return startLoadingTime != 0;
    }

    public boolean isTripleTapEnabled() {
        return App.getInstance().getSettings().getBoolean("appsettings_triple_tap_enabled", false);
    }

    public void handleMultipleTapsEvent(int tripleTapTotalFinger) {
        // Taps are ignored while an image request is in flight, which also means the refresh calls
        // below always proceed.
        if (isLoading())
            return;

        // With triple tap enabled, only a count of 3 gets through; with it disabled, only 2. Any
        // other count passes either way.
        if ((tripleTapTotalFinger == DOUBLE_TAP && isTripleTapEnabled()) ||
                (tripleTapTotalFinger == TRIPLE_TAP && !isTripleTapEnabled())) {
            //Only the tap count matching the triple tap setting is handled
            return;
        }

        //Currently visible screen is not empty -> forcefully load new image if Random or Weather mode are set
        //Currently visible screen is empty -> open the home screen for the wallpaper type in use

        DB db = App.getInstance().getDb();

        // May be null. With an image set, null matches neither mode branch; without one, it is
        // passed on to build the home-screen intent.
        WallpaperType wallpaperTypeInUse = db.getWallpaperTypeInUseOrNull();

        // With an image showing, a tap acts only in Random or Weather mode and only when that
        // mode's tap setting is on; otherwise it does nothing.
        if (wallpaperEngine.isSomeImageSet()) {
            //If wallpaper with random or weather is currently set, forcefully load a new image with that type

            Settings settings = App.getInstance().getSettings();
            if (wallpaperTypeInUse == WallpaperType.Random && settings.getBoolean("rand_double_tap", false)) {
                // Forces a new random pick from the stored random images before refreshing, so the
                // refresh selects the new one.
                RandomCondition.forceNewRandomImage(context, db.getWallpaperRandomImagesList().getListImagesInDb());
                checkIfIsNeededToRefreshWallpaper();

                GaReporter.event("USER-ACTIONS", "WallpaperMultipleTap" + tripleTapTotalFinger, "WallpaperDoubleClick-Random");
            } else if (wallpaperTypeInUse == WallpaperType.Weather && settings.getBoolean("weather_double_tap", false)) {
                //Reset the last weather code update time so the weather gets refreshed
                SP.saveLong(context, "last_weather_code_update_time", 0);
                // Runs after the stored update time is zeroed, so this selection sees the reset.
                checkIfIsNeededToRefreshWallpaper();

                ToastManager.show(wallpaperEngine.getContext(), R.string.w_updating_weather);

                GaReporter.event("USER-ACTIONS", "WallpaperMultipleTap" + tripleTapTotalFinger, "WallpaperDoubleClick-Weather");
            }
        } else {
            //if no image set, bring up the home screen for the wallpaper type in use
            Intent dialogIntent = HomeFragment.getActivityIntentFomType(context, wallpaperTypeInUse);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        }
    }

    public void sendDailyStatsIfNecessary() {
        // Any exception from the lookup or the reporting is caught and sent to the crash reporter
        // rather than thrown to the caller.
        try {
            LiveWallpaperImage currentWallpaperImage = wallpaperEngine.getWallpaperImageCurrentlyVisible();

            // Each step toward the condition type is null-checked. A visible image whose chain
            // breaks is reported with the suffix null, and with no visible image nothing is
            // reported.
            if (currentWallpaperImage != null &&
                    currentWallpaperImage.getDbImage() != null &&
                    currentWallpaperImage.getDbImage().getMainCondition() != null &&
                    currentWallpaperImage.getDbImage().getMainCondition().getConditionType() != null) {

                // The condition type's enum constant name becomes the label suffix.
                String wallType = currentWallpaperImage.getDbImage().getMainCondition().getConditionType().name();
                GaReportedDaily.reportEventMaxOnceADay(context, "DAILY-WALL-TYPE-USE", "daily-wall-type-use-" + wallType, null);
            } else if (currentWallpaperImage != null) {
                GaReportedDaily.reportEventMaxOnceADay(context, "DAILY-WALL-TYPE-USE", "daily-wall-type-use-null", null);
            }
        } catch (Exception e) {
            Crash.report(e, "Failed to send DailyStats");
        }
    }
}
