/*
 * Refreshes the live wallpaper image for the engine. A refresh request is submitted to a
 * single-thread worker, which checks storage permission, asks a new LiveWallpaperManager for the
 * current condition/media pair, loads the bitmap when needed, and posts the outcome to the engine
 * through a Handler on the main looper. Loading state is shared through startLoadingTime:
 * startLoading sets it, stopLoading resets it to 0, and isLoading treats it as stale after eight
 * seconds so a load that never finishes stops blocking later requests. Multi-tap handling reuses
 * the same refresh path with the force flag to pull a new random or weather image.
 * onWallaperServiceDestroy cancels the last submitted refresh and shuts the worker down.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.norlelor.lib.eventreport.GaReportedDaily;
import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.condition.RandomCondition;
import com.norlelor.smartwallpaper.data.DB;
import com.norlelor.smartwallpaper.data.Settings;
import com.norlelor.smartwallpaper.data.model.image.Media;
import com.norlelor.smartwallpaper.data.model.image_group.ConditionMediaPair;
import com.norlelor.smartwallpaper.ui.common.StoragePermissionActivity;
import com.norlelor.smartwallpaper.ui.home.HomeFragment;
import com.norlelor.smartwallpaper.util.Now;
import com.norlelor.smartwallpaper.util.ToastManager;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LiveWallpaperPresenter
{
    /**
     * Tap counts compared in handleMultipleTapsEvent; which of the two is ignored depends on the
     * triple-tap setting.
     */
    public static final int TRIPLE_TAP = 3;
    public static final int DOUBLE_TAP = 2;
    /**
     * Future of the most recently submitted refresh; only this one is cancelled on destroy.
     */
    private Future<?> processing;
    /**
     * A single thread, so submitted refreshes run one after another and never in parallel.
     */
    private ScheduledExecutorService worker;
    private LiveWallpaperEngine engine;
    private Context context;
    /**
     * Epoch millis when the current load began, or 0 when idle; isLoading relies on 0 meaning
     * idle.
     */
    private long startLoadingTime;

    public LiveWallpaperPresenter(Context context, LiveWallpaperEngine engine)
    {
        this.context = context;
        this.engine = engine;

        this.worker = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Runs on the worker thread. Without storage permission nothing is loaded and the engine gets
     * a message instead. A SecurityException raised while loading is classified by its message and
     * turned into a user-facing message, so it never escapes the worker task.
     */
    private void checkIfCanContinueAndLoadImage(boolean forceWallpaperImageUpdate)
    {
        if (!haveStoragePermission())
        {
            // check for permissions
            boolean isInPreviewMode = engine.isInPreviewMode();
            GaReporter.anomaly("WallService-NoPermissionSystemStorage", "IsPreview-" + isInPreviewMode);

            // Preview mode gets the permission-missing warning; the installed wallpaper gets the
            // no-image, no-permission text.
            engine.onNoImageAvailable(context.getString(isInPreviewMode ? R.string.warn_storage_permission_missing : R.string.no_image_no_permission));
        }
        else
        {
            try
            {
                loadNewImage(forceWallpaperImageUpdate);
            }
            catch (SecurityException e)
            {
                e.printStackTrace();

                // The exception message is passed to Media.containGoogleMediaFileUri to pick the
                // dedicated message for that kind of URI; every other SecurityException gets the
                // generic no-permission text.
                if (Media.containGoogleMediaFileUri(e.getMessage()))
                {
                    GaReporter.anomaly("WallService-NoPermissionGooglePhoto", e.getMessage());
                    engine.onNoImageAvailable(context.getString(R.string.no_image_no_google_permission));
                }
                else
                {
                    GaReporter.anomaly("WallService-NoPermissionGeneric", e.getMessage());
                    engine.onNoImageAvailable(context.getString(R.string.no_image_no_permission));
                }
            }
        }
    }

    /**
     * Nothing is submitted while the engine is destroyed or a load is in progress, so repeated
     * calls during a load do not queue duplicate work. The Future is kept so
     * onWallaperServiceDestroy can cancel it.
     */
    private void checkIfIsNeededToRefreshWallpaper(final boolean forceWallpaperImageUpdate)
    {
        if (!engine.isDestroyed() && !isLoading())
        {
            processing = worker.submit(new Runnable()
            {
                @Override
                public void run()
                {
                    checkIfCanContinueAndLoadImage(forceWallpaperImageUpdate);
                }
            });
        }
    }


    /**
     * The missing-file text is followed, after a blank line, by an action hint that points to
     * settings in preview mode and to opening the app otherwise.
     */
    private String getNoMediaFileWarning(Context context)
    {
        String appAction = engine.isInPreviewMode() ? context.getString(R.string.no_image_action_click_on_settings) : context.getString(R.string.no_image_action_open_app);
        return context.getString(R.string.missing_file)
                + "\n\n" +
                appAction;
    }

    /**
     * Chooses the warning by condition type: a null type gives the no-type text and any type not
     * listed gives the generic text. Time embeds the current local time as HH:mm, for example
     * 07:05. Month, Weekday and Weather embed condition.getDescription, so condition must be
     * non-null for those three types.
     */
    private String getNoMediaSelectedWarning(Context context, ConditionType type, Condition condition)
    {
        String warn = type == null ? context.getString(R.string.no_imagetype_selected) :

                type == ConditionType.Time ? context.getString(R.string.no_image_partofday, Now.getLocalTime().toString("HH:mm")) :
                        type == ConditionType.Month ? context.getString(R.string.no_image_weekday_and_month, condition.getDescription(context)) :
                                type == ConditionType.Weekday ? context.getString(R.string.no_image_weekday_and_month, condition.getDescription(context)) :
                                        type == ConditionType.Network ? context.getString(R.string.no_image_wifi) :
                                                type == ConditionType.Random ? context.getString(R.string.no_image_random) :
                                                        type == ConditionType.Weather ? context.getString(R.string.no_image_weather, condition.getDescription(context)) :
                                                                context.getString(R.string.no_image_generic);

        String appAction = engine.isInPreviewMode() ? context.getString(R.string.no_image_action_click_on_settings) : context.getString(R.string.no_image_action_open_app);
        return warn + "\n\n" +
                appAction;
    }


    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; both the refresh path and the tap handler depend on
     * this answer.
     */
    private boolean haveStoragePermission()
    {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private String invalidImage(Context context)
    {
        return context.getString(R.string.invalid_image_selected);
    }

    /**
     * The destroyed and loading guards are repeated here because the task may run some time after
     * it was queued. startLoading marks the state before the manager is asked, so isLoading
     * returns true to other callers while selection runs. Each of the three listener outcomes
     * calls stopLoading.
     */
    private void loadNewImage(final boolean forceWallpaperImageUpdate)
    {
        if (!engine.isDestroyed() && !isLoading())
        {
            startLoading();

            // A new manager is created for each load rather than kept on the presenter.
            final LiveWallpaperManager wallpaperManager = new LiveWallpaperManager(context);
            wallpaperManager.getCurrentImage(forceWallpaperImageUpdate, new LiveWallpaperManager.ImageSelectedListener()
            {
                @Override
                public void onImageSelected(final ConditionType wallpaperTypeInUse, final ConditionMediaPair pair)
                {
                    // The main condition is read once, then used both to build the image and to
                    // build the warning text.
                    final Condition mainCondition = pair.getMainCondition();

                    boolean haveValidMediaSelected = pair.haveValidMediaSelected();
                    boolean haveValidMediaFile = pair.haveValidMediaFile(context);

                    if (haveValidMediaSelected && haveValidMediaFile)
                    {
                        int surfaceWidth = engine.getSurfaceWidth();
                        int surfaceHeight = engine.getSurfaceHeight();

                        final LiveWallpaperImage newSelectedImage = new LiveWallpaperImage(context, pair.getMedia(), mainCondition, surfaceWidth, surfaceHeight);

                        // Load the Bitmap inside an background thread
                        // If the image changed or if the image is not yet loaded inside the memory, we will clear the current resources before start it. This will release the memory.
                        final LiveWallpaperImage wallpaperImageCurrentlyVisible = engine.getWallpaperImageCurrentlyVisible();
                        // Reuse is decided by LiveWallpaperImage.equals; when nothing is visible,
                        // both flags are false. Example: the same image with a valid bitmap is
                        // neither cleared nor reloaded, and the engine is only told it did not
                        // change. The same image whose bitmap is no longer valid is cleared and
                        // loaded again, just like a new image.
                        final boolean sameImage = wallpaperImageCurrentlyVisible != null && newSelectedImage.equals(wallpaperImageCurrentlyVisible);
                        final boolean validBitmap = wallpaperImageCurrentlyVisible != null && wallpaperImageCurrentlyVisible.isValidBitmap();

                        if (!sameImage || !validBitmap)
                        {
                            // If the wallpaper image changed we will clear the resources used (RAM)
                            // If the wallpaper image is not available in memory, it's important that we always clear the previous image
                            engine.clearCurrentWallpaperResources();

                            // If we will need to have a new image in the memory, we will also need to load the bitmap
                            newSelectedImage.loadBitmapInMemory();
                        }


                        // set the main thread as I need to draw the image on the canvas
                        runOnMainThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Runs later on the main looper, by which point the worker may
                                // already have taken another request.
                                if (!newSelectedImage.failedToLoadImage())
                                {
                                    // Both flags must hold for the no-change path; any other case
                                    // hands the new image to the engine.
                                    if (sameImage && validBitmap)
                                    {
                                        engine.onWallpaperImageNotChangedSinceLastCheck();
                                    }
                                    else
                                    {
                                        engine.onNewWallpaperImageLoaded(wallpaperTypeInUse, mainCondition, newSelectedImage);
                                    }

                                }
                                else
                                {
                                    // error loading the image in memory
                                    engine.onNoImageAvailable(invalidImage(context));
                                }
                            }
                        });

                        // stopLoading runs right after the post, not inside it, so loading state
                        // can clear before the engine has received the image.
                        stopLoading();

                        // Legacy images are reported with the type name, or with -null when no
                        // type is known.
                        if (pair.getMedia().isLegacyOldImage())
                        {
                            GaReporter.event("LEGACY-IMG", "WallService-UseLegacyImage", wallpaperTypeInUse != null ?
                                    "WallService-UseLegacyImage-" + wallpaperTypeInUse.getName() :
                                    "WallService-UseLegacyImage-null");
                        }
                    }
                    else
                    {
                        stopLoading();
                        // The anomaly is only reported while the wallpaper is visible; the warning
                        // below reaches the engine either way.
                        boolean isWallpaperVisibleToUser = engine.isWallpaperVisibleToUser();
                        if (isWallpaperVisibleToUser)
                        {
                            String reason = "None";
                            // Example: media selected but the file missing, in preview, gives
                            // ImageFileDoNotExistInPreviewMode, reported as
                            // WallService-ImageFileDoNotExistInPreviewMode-<type name>.
                            if (!haveValidMediaSelected)
                            {
                                reason = "NoValidMedia";
                            }
                            else if (!haveValidMediaFile)
                            {
                                reason = "ImageFileDoNotExist";
                            }

                            if (engine.isInPreviewMode())
                                reason += "InPreviewMode";

                            GaReporter.anomaly("WallService-" + reason, wallpaperTypeInUse != null ?
                                    "WallService-" + reason + "-" + wallpaperTypeInUse.getName() :
                                    "WallService-" + reason + "-null");
                        }

                        // A missing file takes precedence: when both checks fail, the missing-file
                        // warning is shown, not the no-media-selected one.
                        String warnMsg = !haveValidMediaFile ? getNoMediaFileWarning(context) : getNoMediaSelectedWarning(context, wallpaperTypeInUse, mainCondition);
                        engine.onNoImageAvailable(warnMsg);
                    }
                }

                @Override
                public void onNoWallpaperTypeSelected()
                {
                    // No wallpaper type selected, tell the engine that the user did not select any wallpaper type
                    stopLoading();
                    GaReporter.anomaly("WallService-NoWallpaperTypeSelected");
                    engine.onNoWallpaperTypeSelectedFromUser();
                }

                @Override
                public void onFailToSelectImage(Throwable e)
                {
                    // A crash occurred while attempting to select the image
                    stopLoading();
                    // e.getMessage() is used here without a null check on e.
                    GaReporter.anomaly("WallService-FailSelectImage", e.getMessage());
                    Crash.report(new Exception("Fail to select image: " + e.getMessage()), "WallService-FailSelectImage");
                    engine.onNoImageAvailable(invalidImage(context));
                }
            });
        }
    }

    /**
     * Creates a new Handler for each call, bound to the context's main looper.
     */
    private void runOnMainThread(Runnable runnable)
    {
        // set the main thread as I need to draw the image on the canvas
        new Handler(context.getMainLooper()).post(runnable);
    }

    /**
     * Also tells the engine that loading started, before the manager is asked for an image.
     */
    private synchronized void startLoading()
    {
        startLoadingTime = System.currentTimeMillis();
        engine.onImageLoadingStatusChange(true);
    }

    private synchronized void stopLoading()
    {
        // 0 is the idle marker isLoading checks; the engine is notified even if no load was
        // running, as happens on destroy.
        startLoadingTime = 0;
        engine.onImageLoadingStatusChange(false);
    }

    /**
     * Normal refreshes do not force a new image.
     */
    public void checkIfIsNeededToRefreshWallpaper()
    {
        checkIfIsNeededToRefreshWallpaper(false);
    }

    /**
     * Acts only while the engine is alive. Without permission it opens the permission screen;
     * during a load it only logs. With triple tap enabled a double tap is ignored, and without it
     * a triple tap is ignored; other counts are not filtered here.
     */
    public void handleMultipleTapsEvent(int taps)
    {
        if (!engine.isDestroyed())
        {
            if (!haveStoragePermission())
            {
                Intent intent = new Intent(context, StoragePermissionActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context
                // that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                GaReporter.event("USER-ACTIONS", "WallpaperNoPermission-MultipleTaps", null);
            }
            else if (isLoading())
            {
                GaReporter.event("USER-ACTIONS", "WallpaperMultipleTap-StillLoading", null);
            }
            else
            {
                if ((taps == DOUBLE_TAP && isTripleTapEnabled()) || (taps == TRIPLE_TAP && !isTripleTapEnabled()))
                {
                    // ignore taps that don't match the configured tap count
                }
                else
                {
                    DB db = App.getInstance().getDb();
                    ConditionType wallpaperTypeInUse = ConditionType.getCurrentWallpaperTypeInUse(context);

                    // With a valid image visible, a tap acts only for Random or Weather when that
                    // type's double-tap setting is on; other types do nothing. With no valid
                    // image, the app opens on the screen for the current type.
                    if (engine.getWallpaperImageCurrentlyVisible() != null && engine.getWallpaperImageCurrentlyVisible().isValidBitmap())
                    {
                        Settings settings = App.getInstance().getSettings();

                        if (wallpaperTypeInUse == ConditionType.Random && settings.getBoolean("rand_double_tap", false))
                        {
                            // A new random choice is forced on the calling thread before the
                            // forced refresh is queued.
                            RandomCondition.forceNewRandomImage(context, db.getWallpaperRandomImagesList().getConditionsList());

                            // Forcing is needed because a normal refresh would keep the current
                            // selection.
                            checkIfIsNeededToRefreshWallpaper(true);
                            ToastManager.show(engine.getContext(), R.string.w_loading);

                            // The action label includes the tap count, for example
                            // WallpaperMultipleTap3.
                            GaReporter.event("USER-ACTIONS", "WallpaperMultipleTap" + taps, "WallpaperDoubleClick-Random");
                        }
                        else if (wallpaperTypeInUse == ConditionType.Weather && settings.getBoolean("weather_double_tap", false))
                        {
                            checkIfIsNeededToRefreshWallpaper(true);
                            ToastManager.show(engine.getContext(), R.string.w_updating_weather);

                            GaReporter.event("USER-ACTIONS", "WallpaperMultipleTap" + taps, "WallpaperDoubleClick-Weather");
                        }
                    }
                    else
                    {
                        // if no image is visible, always open the app
                        Intent intent = HomeFragment.getActivityIntentFomType(context, wallpaperTypeInUse);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * True only while a load started less than 8 seconds ago. A stale load is cleared through
     * stopLoading, which also tells the engine loading ended. Example: start at 1000 ms and now
     * 9000 gives 8000, which is not above 8000, so the load is still active. Now at 9500 gives
     * 8500, so the load is cleared and false is returned. Math.abs also lets a clock moved
     * backwards expire the load.
     */
    public boolean isLoading()
    {
        if (startLoadingTime != 0)
        {
            // hide loading after 8 secs
            if (Math.abs(System.currentTimeMillis() - startLoadingTime) > TimeUnit.SECONDS.toMillis(8))
            {
                // reset the state of is loading, loading is taking 8 secs, it's definitely not loading resources
                stopLoading();
            }
            else
            {
                return true;
            }
        }

        return false;
    }

    public boolean isTripleTapEnabled()
    {
        return App.getInstance().getSettings().getBoolean("appsettings_triple_tap_enabled", false);
    }

    /**
     * cancel(true) interrupts the running refresh; shutdownNow drops queued tasks, and loading
     * state is reset last.
     */
    public void onWallaperServiceDestroy()
    {
        if (processing != null)
            processing.cancel(true);

        if (!worker.isShutdown())
            worker.shutdownNow();

        stopLoading();
    }

    /**
     * Reports the wallpaper type in use through GaReportedDaily at most once a day. Nothing is
     * reported when the engine is destroyed or no image is visible. Any exception goes to Crash
     * instead of propagating to the caller.
     */
    public void sendDailyStatsIfNecessary()
    {
        try
        {
            if (engine.isDestroyed())
            {
                return;
            }

            LiveWallpaperImage wallpaperImageCurrentlyVisible = engine.getWallpaperImageCurrentlyVisible();

            // Every link of the chain is null-checked, because any of them can be absent on a
            // visible image.
            if (wallpaperImageCurrentlyVisible != null && wallpaperImageCurrentlyVisible.getDbImage() != null && wallpaperImageCurrentlyVisible.getMainCondition() != null && wallpaperImageCurrentlyVisible.getMainCondition().getConditionType() != null)
            {
                ConditionType conditionType = wallpaperImageCurrentlyVisible.getMainCondition().getConditionType();
                String typeInUse = conditionType.getName();

                GaReportedDaily.reportEventMaxOnceADay(context, "DAILY-WALL-TYPE-USE", "daily-wall-type-use-" + typeInUse, null);
            }
            else if (wallpaperImageCurrentlyVisible != null)
            {
                // visible wallpaper image is not null but couldn't be correctly parsed to figure out which wallpaper type we are using on it
                GaReportedDaily.reportEventMaxOnceADay(context, "DAILY-WALL-TYPE-USE", "daily-wall-type-use-null", null);
            }
        }
        catch (Exception ex)
        {
            Crash.report(ex, "Failed to send DailyStats");
        }
    }
}
