/*
 * Base engine logic that decides when to load a new wallpaper image and tracks whether a load is
 * running. Checks come from explicit calls, gesture-driven screen changes and a delayed
 * ContinuousCheck posted on the handler. Each check passes through checkNewWallpaperImage, or goes
 * straight to the subclass's loadWallpaper, where the subclass marks itself busy with
 * startLoading; stopLoading or the ten second timeout in isLoading ends the busy state.
 * loadSettings copies settings from Settings2, and onScreenChanged and reloadWallpaper call it
 * before using gesture or refresh options. Daily statistics about the active image go to throttled
 * analytics.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.analytics.ThrottledReporter;
import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.database.Settings2;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.utils.DateUtils;
import com.norlelor.smartwallpaper.utils.ToastManager;
import com.norlelor.smartwallpaper.wallpaper.input.ScrollGestureListener;

public abstract class WallpaperRefresher<LWI extends WallpaperImage> {

    /**
     * The handler is bound to the constructing thread's looper; refreshRunnable is the single
     * runnable that scheduleRefresh posts and cancels.
     */
    protected final Handler handler = new Handler();
    protected final Runnable refreshRunnable = new ContinuousCheck(this);

    protected WallpaperHost<LWI> host;
    private boolean refreshEnabled;
    private boolean hasStoragePreference;
    private boolean hasUpdatePreference;
    /**
     * Zero means idle; otherwise it is the millisecond time at which the current load started.
     */
    private long lastCheckTime;
    private int refreshInterval;
    private int mode;
    private int scrollSensitivity;
    private GestureDetector gestureDetector;
    private ScrollGestureListener gestureListener;

    public WallpaperRefresher(WallpaperHost<LWI> host) {
        this.host = host;
    }

    /**
     * Returns null while the host has no surface. Otherwise it reuses the cached detector unless a
     * rebuild is forced, and a rebuild picks up the current surface and sensitivity.
     */
    private GestureDetector createGestureDetector(boolean forceRefreshIfPossible) {

        SurfaceSize surface = host.getSurface();

        if (surface == null) {
            return null;
        }

        if (gestureDetector == null || forceRefreshIfPossible) {
            gestureListener = new ScrollGestureListener(host.getSurface(), getGestureSensitivity(), new ScrollListener(this));
            gestureDetector = new GestureDetector(host.getContext(), gestureListener);
        }

        return gestureDetector;
    }

    public synchronized void refreshWallpaper() {
        checkNewWallpaperImage(false);
    }

    /**
     * Ignored while paused, hidden or loading. Screen 2 proceeds only when refresh is disabled,
     * and screen 3 only when it is enabled; other values pass straight on. A reload is then forced
     * for the random type when its preference is set, after a new random item is picked, or for
     * weather when its update preference is set.
     */
    public void onScreenChanged(int screen) {

        if (host.isPaused() || !host.isVisible2() || isLoading()) {
            return;
        }

        if (screen == 2 && isRefreshEnabled()) {
            return;
        }
        if (screen == 3 && !isRefreshEnabled()) {
            return;
        }

        // On changing screen reload the refresh settings.
        loadSettings();

        ImageDao appState = App.getInstance().getRepository();

        ConditionType contentType = ConditionType.getCurrent();

        // Requires a wallpaper already on screen and GL support before any forced reload.
        if ((host.getCurrentWallpaper() != null) && isGlSupported()) {

            if (contentType == ConditionType.RANDOM && hasStoragePreference) {
                RandomCondition.pickRandom(appState.listByIdH().getAvailableItems(host.getContext()));
                loadWallpaper(true);
                ToastManager.showToast(host.getContext(), R.string.w_loading);
            } else if (contentType == ConditionType.WEATHER && hasUpdatePreference) {
                loadWallpaper(true);
                ToastManager.showToast(host.getContext(), R.string.w_updating_weather);
            }
        }
    }

    public void onTouchEvent(MotionEvent event) {

        // Touches reach the detector only in mode 2, and they are dropped if no surface exists
        // yet.
        if (isGestureMode()) {
            GestureDetector gd = createGestureDetector(false);

            if (gd != null) {
                gd.onTouchEvent(event);
            }
        }
    }

    protected void scheduleRefresh(ConditionType contentType) {
        // Cancelling first keeps at most one check pending. A type without an interval, or a
        // wallpaper that is not active, leaves none scheduled.
        handler.removeCallbacks(refreshRunnable);

        if (host.isSetAsWallpaper() && contentType.hasInterval()) {
            handler.postDelayed(refreshRunnable, contentType.getInterval());
        }
    }

    void logLegacyImage(ConditionType contentType, Media image) {
        // Only thumbnail media is reported.
        if (image.isThumbnail()) {
            String extra = contentType != null ? "WallService-UseLegacyImage-" + contentType.getName() : "WallService-UseLegacyImage-null";
            AnalyticsLogger.logEvent("LEGACY-IMG", "WallService-UseLegacyImage", extra);
        }
    }

    void logInvalidWallpaper(ConditionType contentType, boolean imageSet, boolean imageExists, boolean isValidImage) {
        // The first failed step wins: with an image set but absent, in preview, the issue reads
        // MediaDoNotExistInPreviewMode. Reports are sent only when the app is set as wallpaper,
        // tagged with whole hours since install, so 7,200,000 ms gives InstHours-2.
        String issue = "None";

        if (!imageSet) {
            issue = "NoMediaSetFromUser";
        } else if (!imageExists) {
            issue = "MediaDoNotExist";
        } else if (!isValidImage) {
            issue = "MediaNotReadable";
        }

        if (host.isPreview2()) {
            issue += "InPreviewMode";
        }

        if (host.isSetAsWallpaper()) {
            long sinceInstalled = DateUtils.getCurrentMillis() - App.getInstance().getDataManager().getInstallTime();
            long sinceInstalledHours = Math.abs(sinceInstalled) / 1000 / 60 / 60;
            String extra = contentType != null ? "InvalidWallpaper-" + issue + "-" + contentType.getName() : "InvalidWallpaper-" + issue + "-null";
            // The final 3 is the throttle argument passed to ThrottledReporter.
            ThrottledReporter.reportWithinInterval(host.getContext(), "InvalidWall" + issue, "WALL-ANOMALY", extra, "InstHours-" + sinceInstalledHours, 3);
        }
    }

    public void checkNewWallpaperImage(boolean forceRefreshIfPossible) {

        synchronized (this) {

            Logger.logMessage("GLP.checkNewWallpaperImage. 1. forceRefreshIfPossible: " + forceRefreshIfPossible);

            // Paused, hidden or already-loading hosts skip the check; without storage permission
            // an error is shown instead of loading.
            if (host.isPaused() || !host.isVisible2() || isLoading()) {
                return;
            }

            Logger.logMessage("GLP.checkNewWallpaperImage. 2. ");

            if (!hasStoragePermission()) {
                host.showError(WallpaperErrorInfo.forNoPermission(host.getContext()));
            } else {
                loadWallpaper(forceRefreshIfPossible);
            }
        }
    }

    /**
     * Rereads settings and rebuilds the gesture detector when forced, without loading an image.
     */
    public void reloadWallpaper(boolean forceRefreshIfPossible) {

        loadSettings();
        this.createGestureDetector(forceRefreshIfPossible);
    }

    public boolean isLoading() {

        // Worked case: a load started at 1000 ms and checked at 12001 ms is 11001 ms old, so it is
        // cleared and reported as idle. Math.abs also treats a clock moved backwards by more than
        // ten seconds as expired.
        if (lastCheckTime == 0) {
            return false;
        } else if (Math.abs(DateUtils.getCurrentMillis() - lastCheckTime) > 10000L) {
            // Loading has taken more than 10 seconds: clear the loading state.
            stopLoading();
            return false;
        }

        return true;
    }

    /**
     * Sets the timestamp and the host flag under the same lock that checkNewWallpaperImage holds.
     */
    void startLoading() {
        synchronized (this) {
            lastCheckTime = DateUtils.getCurrentMillis();
            host.setLoading(true);
        }
    }

    protected abstract void loadWallpaper(final boolean forceRefreshIfPossible);

    void stopLoading() {
        synchronized (this) {
            lastCheckTime = 0;
            host.setLoading(false);
        }
    }

    boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(host.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * Settings2 is reloaded first so the fields are copied from freshly reread preferences.
     */
    public void loadSettings() {
        Settings2 preferences = App.getInstance().getDataManager();

        preferences.reload();

        this.refreshEnabled = preferences.isTripleTapEnabled();
        this.hasStoragePreference = preferences.isRandDoubleTap();
        this.hasUpdatePreference = preferences.isWeatherDoubleTap();
        this.mode = preferences.getScrollingType();
        this.scrollSensitivity = preferences.getScrollingHomescreens();
        this.refreshInterval = preferences.getImageScaling();
    }

    /**
     * Mode values come from the scrolling type preference read by loadSettings.
     */
    public boolean isModeNone() {
        return mode == 0;
    }

    public boolean isGestureMode() {
        return mode == 2;
    }

    public int getGestureSensitivity() {
        return scrollSensitivity;
    }

    public abstract boolean isGlSupported();

    /**
     * Skipped while paused or in preview, and reports only when the current image has media, a
     * source and a source type. Weekday, month and weather types also report whether night mode is
     * enabled and, if so, whether it uses fixed times. Any exception is caught and sent to the
     * crash logger.
     */
    public void sendDailyStats() {
        try {

            if (host.isPaused() || host.isPreview2()) {
                return;
            }

            LWI currentImage = this.host.getCurrentWallpaper();

            if (currentImage != null && currentImage.getImageInfoCopy() != null && currentImage.getSource() != null && currentImage.getSource().getType() != null) {

                String conditionTypeName = currentImage.getSource().getType().getName();
                String statEventName = "wallpaper_type_in_use_" + conditionTypeName;
                String statCategoryName = "using_as_wallpaper";

                // 1440 and 1439 are the throttle values passed to ThrottledReporter for each event.
                ThrottledReporter.reportFirebaseThrottled(host.getContext(), "DailyWallUseStats", statCategoryName, statEventName, 1440L);

                boolean weekdayOrMonthOrWeather = currentImage.getSource().getType() == ConditionType.WEEKDAY ||
                        currentImage.getSource().getType() == ConditionType.MONTH ||
                        currentImage.getSource().getType() == ConditionType.WEATHER;

                if (weekdayOrMonthOrWeather) {
                    Settings2 preferences = App.getInstance().getDataManager();
                    boolean hasNightIntervalPreference = preferences.isNightEnabled(currentImage.getSource().getType());
                    String nightIntervalStateNameSuffix = "NightDay-" + conditionTypeName;
                    String nightIntervalStateValue = hasNightIntervalPreference ? "NightDay-" + conditionTypeName + "-On" : "NightDay-" + conditionTypeName + "-Off";
                    ThrottledReporter.reportWithinInterval(host.getContext(), "NightDay", "STATS-SETTINGS", nightIntervalStateNameSuffix, nightIntervalStateValue, 1439L);

                    if (hasNightIntervalPreference) {
                        boolean hasFixedTimePreference = preferences.isFixedTimeForNight(currentImage.getSource().getType());
                        String nightIntervalTypeValueSufix = "NightDayTimeType-" + conditionTypeName;
                        String nightIntervalTypeValue = hasFixedTimePreference ? "NightDayTimeType-" + conditionTypeName + "-Fix" : "NightDayTimeType-" + conditionTypeName + "-SunriseSunset";
                        ThrottledReporter.reportWithinInterval(host.getContext(), "NightDayTimeType", "STATS-SETTINGS", nightIntervalTypeValueSufix, nightIntervalTypeValue, 1439L);
                    }
                }

                ThrottledReporter.reportWithinInterval(host.getContext(), "DailyWallUseStats", "DAILY-WALL-TYPE-USE-V2", "wall_in_use_" + conditionTypeName, "using_as_wallpaper", 1439L);
            }
        } catch (Exception e) {
            App.getInstance().getCrashLogger().logError(e, "Failed to send DailyStats");
        }
    }
}
