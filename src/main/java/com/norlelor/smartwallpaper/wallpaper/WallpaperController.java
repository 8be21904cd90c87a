/*
 * Resolves which image to show for the currently selected condition type and reports it through a
 * WallpaperCallback. It also opens the system live wallpaper picker and switches the active
 * condition. loadForCurrentCondition dispatches on ConditionType.getCurrent() to the matching
 * WallpaperImageLoader method. Every branch except a weather fetch calls back before returning,
 * while the weather path may answer later through WeatherUpdateListener, which reads this
 * controller's loader and context.
 */
package com.norlelor.smartwallpaper.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AndroidRuntimeException;
import android.widget.Toast;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider;
import com.norlelor.smartwallpaper.events.types.WallpaperTypeSelectedEvent;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.model.Weekday;
import com.norlelor.smartwallpaper.utils.DateUtils;

public class WallpaperController {

    private ImageDao appState;
    /**
     * Package-visible so WeatherUpdateListener can build its result with the same loader.
     */
    WallpaperImageLoader resultBuilder;
    Context context;

    public WallpaperController(Context context) {
        this.context = context;
        this.appState = App.getInstance().getRepository();
        resultBuilder = new WallpaperImageLoader();
    }

    /**
     * Tries the picker that preselects this app's service first, then the generic live wallpaper
     * chooser, and finally shows a toast when neither activity exists.
     */
    public void openWallpaperPicker(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(context, LiveWallpaperService.class));
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

                try {
                    // Started from the stored context rather than the activity, which can require
                    // a new task flag; the retry below adds that flag when the first start throws.
                    context.startActivity(intent);
                } catch (AndroidRuntimeException exception) {
                    AnalyticsLogger.logAnomaly("Wallpaper selector FLAG_ACTIVITY_NEW_TASK");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException ev) {
                AnalyticsLogger.logAnomaly("No wallpaper selector activity");
                Toast.makeText(context, R.string.warn_wallpaper_chooser, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void applyCondition(ConditionType newWallpaperType) {
        if (newWallpaperType == null) {
            return;
        }

        // Stores the new type before posting the event, so listeners reading the current type see
        // the new value.
        ConditionType.setCurrent(newWallpaperType);

        App.getInstance().postEvent(new WallpaperTypeSelectedEvent(newWallpaperType));
    }

    public void fetchWeatherAndLoad(boolean forceRefreshIfPossible, WallpaperCallback callback) {

        // Asks the weather provider only when forced or when the cached weather is expired by user
        // settings; otherwise it uses the cached value and answers at once.
        if (forceRefreshIfPossible || Weather.isExpiredByUserSettings()) {
            new WeatherProvider(context).getWeather(new WeatherUpdateListener(this, callback));
        } else {
            ConditionEntry ig = resultBuilder.loadDailyImage(Weather.getCurrent(),
                    DayNightCondition.resolve(context, ConditionType.WEATHER));

            callback.onResult(ConditionType.WEATHER, ig);
        }
    }

    public boolean isLiveWallpaperActive() {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        // A static wallpaper has no WallpaperInfo, giving false; otherwise the active live
        // wallpaper's package is compared with this app's, ignoring case.
        return wallpaperInfo != null && wallpaperInfo.getPackageName().equalsIgnoreCase(context.getPackageName());
    }

    public synchronized void loadForCurrentCondition(boolean forceRefreshIfPossible, WallpaperCallback callback) {

        ConditionType ct = ConditionType.getCurrent();

        if (ct == ConditionType.WEEKDAY) {

            Weekday today = Weekday.getToday();

            // Weekday and month loads resolve the day or night variant for their own type before
            // calling back.
            ConditionEntry ci = resultBuilder.loadScheduledImage(today,
                    DayNightCondition.resolve(context, ConditionType.WEEKDAY));

            callback.onResult(ConditionType.WEEKDAY, ci);

        } else if (ct == ConditionType.MONTH) {

            MonthCondition monthCondition = MonthCondition.current();

            ConditionEntry ci = resultBuilder.loadFeedImage(monthCondition,
                    DayNightCondition.resolve(context, ConditionType.MONTH));

            callback.onResult(ConditionType.MONTH, ci);

        } else if (ct == ConditionType.WEATHER) {

            fetchWeatherAndLoad(forceRefreshIfPossible, callback);

        } else if (ct == ConditionType.NETWORK) {

            NetworkCondition wallpaperCondition = NetworkCondition.current(context);

            ConditionEntry ci = resultBuilder.loadCollectionImage(wallpaperCondition);

            callback.onResult(ConditionType.NETWORK, ci);

        } else if (ct == ConditionType.TIME) {

            ConditionEntry ci = resultBuilder.loadImageForTime(DateUtils.getLocalTime());

            callback.onResult(ConditionType.TIME, ci);

        } else if (ct == ConditionType.RANDOM) {

            // The random condition is chosen from the repository's available items before its
            // cached image is loaded.
            RandomCondition randomCondition = RandomCondition.choose(appState.listByIdH().getAvailableItems(context));

            ConditionEntry ci = resultBuilder.loadCachedImage(randomCondition);

            callback.onResult(ConditionType.RANDOM, ci);

        } else if (ct == null) {

            callback.onNoCondition();

        } else {
            callback.onError(new Exception("Invalid ConditionType: " + ct.getName()));
        }
    }
}
