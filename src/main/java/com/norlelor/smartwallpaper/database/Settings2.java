package com.norlelor.smartwallpaper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.events.types.SettingsChangedEvent;
import com.norlelor.smartwallpaper.utils.DateUtils;
import com.norlelor.smartwallpaper.utils.PrefsStore;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetProvider;
import com.norlelor.smartwallpaper.environment.sunrisesunset.SunriseSunsetTime;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.model.Weather;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Settings stored as name/value text rows in the "setting" table, mirrored in an in-memory map
 * that is rebuilt after every write. Booleans are stored as "1"/"0" and numbers as their
 * String.valueOf text.
 */
public class Settings2 {

    private final String hasSavedLocation = "has_saved_the_location";
    private final String lastLocationUpdateTime = "last_location_update_time";
    private final String lastLocationLatitude = "last_location_latitude";
    private final String lastLocationLongitude = "last_location_longitude";
    private final String lastLocationAccuracy = "last_location_accuracy";
    private final String lastWeatherCode = "last_weather_code";
    private final String lastWeatherCodeUpdateTime = "last_weather_code_update_time";
    private final String lastSunset = "last_sunset";
    private final String lastSunrise = "last_sunrise";
    private final String lastSunriseSunsetUpdate = "last_sunrise_sunset_update";
    private final String downloadImagesFullRes = "download_images_full_res";
    private final String currentRandomConditionId = "current_randomcondition_id";
    private final String lastRandomConditionTime = "last_randomcondition_time";
    private final String installTime = "inst_time";
    private final String currentWallpaperType = "current_wallpapertype_selected";
    private final String tripleTapEnabled = "appsettings_triple_tap_enabled";
    private final String randDoubleTap = "rand_double_tap";
    private final String randomFrequency = "rendom_frequency";
    private final String weatherDoubleTap = "weather_double_tap";
    private final String debugValue = "debug_value";
    private final String weatherCheckInterval = "weather_check_interval";

    private final String weekdayNight = "weekday_night";
    private final String weatherNight =  "weather_night";
    private final String monthNight =  "month_night";
    private final String weekdayNightTime =  "weekday_night_time";
    private final String weatherNightTime =  "weather_night_time";
    private final String monthNightTime =  "month_night_time";
    private final String usePhoneLocationKey =  "appsettings_use_phone_location";
    private final String manualLatitude =  "appsettings_manual_selected_latitude";
    private final String manualLongitude =  "appsettings_manual_selected_longitude";
    private final String manualName =  "appsettings_manual_selected_name";
    private final String imageScaling = "appsettings_image_scaling";
    private final String scrollingType = "appsettings_scrolling_type";
    private final String scrollingHomescreens = "appsettings_scrolling_homescreens";


    private DatabaseAccessor database;
    private Map<String,KeyValue> cachedSettings;
    private Context context;

    public Settings2(Context context, DatabaseAccessor database) {
        this.context = context;
        this.database = database;
        reload();
    }


    /**
     * Get a settings or a default value if the stored value is invalid
     * (Never return a null value)
     * @param key setting name
     * @param defaultValue default value used when the key doesn't exist or is wrong
     */
    private KeyValue findEntry(String key, String defaultValue) {
        // A missing key or a blank stored value counts as absent: the default is written to the
        // table, so the next read finds it without falling back again.
        KeyValue keyValue = cachedSettings.get(key);
        // getValue() is dereferenced here, so a row whose value column is null would throw instead
        // of being replaced by the default.
        if ((keyValue == null) || (keyValue.getValue().trim().length() <= 0)) {
            writeSetting(key, defaultValue);
            keyValue = cachedSettings.get(key);
        }
        return keyValue;
    }

    private String readString(String key, String defaultValue) {
        // findEntry already replaced a blank value, so the fallback below is reached only if the
        // default itself is empty, e.g. getManualLocation's "" name.
        String value = findEntry(key, String.valueOf(defaultValue)).getValue();
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            return defaultValue;
        }
    }

    private double readDouble(String key, double defaultValue) {
        String value = findEntry(key, String.valueOf(defaultValue)).getValue();
        if (!TextUtils.isEmpty(value)) {
            // A stored value that is not numeric throws NumberFormatException; it is not replaced
            // by the default.
            return Double.parseDouble(value);
        } else {
            return defaultValue;
        }
    }

    private float readFloat(String key, float defaultValue) {
        String value = findEntry(key, String.valueOf(defaultValue)).getValue();
        if (!TextUtils.isEmpty(value)) {
            return Float.parseFloat(value);
        } else {
            return defaultValue;
        }
    }

    private int readInt(String key, int defaultValue) {
        String value = findEntry(key, String.valueOf(defaultValue)).getValue();
        if (!TextUtils.isEmpty(value)) {
            return Integer.valueOf(value);
        } else {
            return defaultValue;
        }
    }

    private long readLong(String key, long defaultValue) {
        String value = findEntry(key, String.valueOf(defaultValue)).getValue();
        if (!TextUtils.isEmpty(value)) {
            return Long.valueOf(value);
        } else {
            return defaultValue;
        }
    }

    private boolean readBoolean(String key, boolean defaultValue) {
        String value = findEntry(key, (defaultValue)?"1":"0").getValue();
        if (!TextUtils.isEmpty(value)) {
            // Any stored text other than "1", including "true", reads as false.
            return value.equals("1")?true:false;
        } else {
            return defaultValue;
        }
    }


    private void putInt(String key, int value) {
        writeSetting(key, String.valueOf(value));
    }

    private void putLong(String key, long value) {
        writeSetting(key, String.valueOf(value));
    }

    private void putBoolean(String key, Boolean value) {
        writeSetting(key, (value)?"1":"0");
    }

    private void putDouble(String key, double value) {
        writeSetting(key, String.valueOf((double)value));
    }

    /**
     * Upsert by name: update when a row exists, otherwise insert. Each call costs an existence
     * query, a write and a full reload of the cache.
     */
    private void writeSetting(String key, String value) {
        if (database.exists("SELECT id FROM setting WHERE name = ? ;",
                key)) {
            database.update("setting", toContentValues(key, value), "name = ? ",
                    new String[]{key});
        } else {
            database.insert("setting", toContentValues(key, value));
        }
        reload();
    }


    private ContentValues toContentValues(String key, String value) {
        ContentValues values = new ContentValues();

        values.put("last_change", DateUtils.getCurrentMillis());
        // Name and value are trimmed on write, so surrounding spaces never reach the table or the
        // cache.
        values.put("name", key.trim());
        values.put("value", value.trim());

        return values;
    }

    /**
     * Replaces the cache with a fresh map holding every row of the table; rows that are no longer
     * stored disappear from the cache.
     */
    public void reload() {
        synchronized (this) {
            // A new map is assigned, so the clear() that follows has nothing to remove.
            cachedSettings = new HashMap<>();
            cachedSettings.clear();
            Cursor cursor = database.rawQuery2("SELECT name, value FROM setting", new String[]{});
            try {
                while (cursor != null && cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    KeyValue keyValue = new KeyValue(name, cursor.getString(1));
                    cachedSettings.put(name, keyValue);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Debug value
     */
    public void setDebugValue(int debugValue) {
        putInt(this.debugValue, debugValue);
    }

    /**
     * Whether a phone location has been saved
     */
    public boolean isLocationSaved() {
        // Preference values serve only as defaults; once the table holds a key, the table value
        // wins. The same pattern is used by the other getters that read PrefsStore.
        String has = readString(hasSavedLocation, PrefsStore.getString(context, hasSavedLocation, "0"));
        // This reads the lastLocationUpdateTime key as a long, and findEntry may write the
        // preference time under that key. A cleared time of 0 fails the > 0 test.
        long longUpdateTime = readLong(lastLocationUpdateTime, PrefsStore.getLong(context, lastLocationUpdateTime, 0));

        return ("1".equals(has) && longUpdateTime > 0);
    }

    /**
     * Save the last phone location available
     */
    public void saveLocation(UserLocation userLocation) {
        // Writes hasSavedLocation first and the update time last; each write reloads the cache, so
        // five reloads run per save.
        writeSetting(hasSavedLocation, "1");
        writeSetting(lastLocationLatitude, String.valueOf(userLocation.getLatitude()));
        writeSetting(lastLocationLongitude, String.valueOf(userLocation.getLongitude()));
        // -1 marks an unknown accuracy.
        writeSetting(lastLocationAccuracy, (userLocation.isAccuracyKnown())?String.valueOf(userLocation.getAccuracy()):"-1");
        putLong(lastLocationUpdateTime, DateUtils.getCurrentMillis());
    }

    /**
     * Reset the saved location update time, specifying that its current value is not valid anymore
     */
    public void clearLocationUpdateTime() {
        // A time of 0 means no valid update. isLocationSaved and getLastWeatherDateTime both treat
        // 0 as absent.
        putInt(lastLocationUpdateTime, 0);
    }

    /**
     * Remove the last location saved
     */
    public void clearSavedLocation() {
        writeSetting(hasSavedLocation, "0");
        clearLocationUpdateTime();
    }

    /**
     * Return the saved user location, falling back to the values stored in the preferences
     * @return user location object
     */
    public UserLocation getLocation() {
        // Preferences store these as strings; a non-numeric stored value makes valueOf throw.
        double latitude = Double.valueOf(PrefsStore.getString(context, lastLocationLatitude, "0.0"));
        double longitude = Double.valueOf(PrefsStore.getString(context, lastLocationLongitude, "0.0"));
        float accuracy = Float.valueOf(PrefsStore.getString(context, lastLocationAccuracy, "-1"));
        long updateTime = PrefsStore.getLong(context, lastLocationUpdateTime, 0);

        latitude = readDouble(lastLocationLatitude, latitude);
        longitude = readDouble(lastLocationLongitude, longitude);
        accuracy = readFloat(lastLocationAccuracy, accuracy);
        updateTime = readLong(lastLocationUpdateTime, updateTime);

        UserLocation location = new UserLocation(latitude, longitude, accuracy, updateTime);
        return location;
    }

    /**
     * Save sunrise and sunset for the current date
     */
    public void saveSunriseSunset(LocalTime sunrise, LocalTime sunset) {
        // Stored as "HH:mm" text, e.g. 06:45. getSunriseSunset parses with the same pattern, so
        // both formats must change together.
        writeSetting(lastSunrise, sunrise.toString("HH:mm"));
        writeSetting(lastSunset, sunset.toString("HH:mm"));
        putLong(lastSunriseSunsetUpdate, DateUtils.getCurrentMillis());
    }

    /**
     * Return the saved sunrise and sunset
     */
    public SunriseSunsetTime getSunriseSunset() {
        SunriseSunsetTime defaultSunrise = SunriseSunsetProvider.getDefaultSunriseSunset();

        String sunrise = PrefsStore.getString(context, lastSunrise, defaultSunrise.getSunrise().toString("HH:mm"));
        String sunset = PrefsStore.getString(context, lastSunset, defaultSunrise.getSunset().toString("HH:mm"));
        long updateTime = PrefsStore.getLong(context, lastSunriseSunsetUpdate, 0);

        sunrise = readString(lastSunrise, sunrise);
        sunset = readString(lastSunset, sunset);
        updateTime = readLong(lastSunriseSunsetUpdate, updateTime);

        // With no stored update time the date is new DateTime(0), the epoch.
        SunriseSunsetTime location = new SunriseSunsetTime(LocalTime.parse(sunrise, DateTimeFormat.forPattern("HH:mm")),
                LocalTime.parse(sunset, DateTimeFormat.forPattern("HH:mm")),
                new DateTime(updateTime));
        return location;
    }

    /**
     * Do not downscale category and wallpaper images? 
     */
    public boolean isDownloadFullRes() {
        return readBoolean(downloadImagesFullRes, false);
    }

    /**
     * Do not downscale category and wallpaper images?
     */
    public void setDownloadFullRes(boolean enable) {
        putBoolean(downloadImagesFullRes, enable);
    }



    /**
     * Last weather condition code received
     */
    public Weather getLastWeatherCode() {
        long code = PrefsStore.getLong(context, lastWeatherCode, Weather.unknown.getId());

        code = readLong(lastWeatherCode, code);

        return Weather.fromId(code);
    }

    /**
     * Last weather condition code received
     */
    public void setLastWeatherCode(Weather weather) {
        // Null and unknown are ignored, so a successful read can never overwrite a known code with
        // unknown. Use resetWeatherCode to clear it.
        if (weather != null && weather != Weather.unknown) {
            putLong(lastWeatherCode, weather.getId());
            putLong(lastWeatherCodeUpdateTime, DateUtils.getCurrentMillis());
        }
    }

    /**
     * Reset back the saved weather condition
     */
    public void resetWeatherCode() {
        putLong(lastWeatherCode, Weather.unknown.getId());
        clearLastWeatherCodeUpdateTime();
    }

    /**
     * Time of the last weather code update
     */
    public long getLastWeatherCodeUpdateTime() {
        long value = PrefsStore.getLong(context, lastWeatherCodeUpdateTime, 0);

        value = readLong(lastWeatherCodeUpdateTime, value);
        return value;
    }

    /**
     * Time of the last weather code update, or null if there is none
     */
    public DateTime getLastWeatherDateTime() {
        long time = getLastWeatherCodeUpdateTime();
        return (time > 0)?new DateTime(time):null;
    }

    /**
     * Reset the saved weather code update time, specifying that its current value is not valid anymore
     */
    public void clearLastWeatherCodeUpdateTime() {
        putInt(lastWeatherCodeUpdateTime, 0);
    }

    /**
     * Last random condition id selected by the user
     */
    public long getRandomConditionId() {
        long value = 0;

        value = readLong(currentRandomConditionId, value);

        return value;
    }

    /**
     * Last random condition id selected by the user
     */
    public void setRandomCondition(RandomCondition condition) {
        // The old id is read before the write so the change time is refreshed only when a
        // different condition is chosen.
        long oldId = getRandomConditionId();
        putLong(currentRandomConditionId, condition.getId());

        if (oldId != condition.getId()) { //new random image selected
            setLastRandomConditionTime(DateUtils.getCurrentMillis());
        }
    }

    /**
     * The time the user changed the last random condition
     * @return time in millis
     */
    public long getLastRandomConditionTime() {
        long value = 0;

        value = readLong(lastRandomConditionTime, value);

        return value;
    }

    /**
     * The time the user changed the last random condition
     */
    public void setLastRandomConditionTime(long time) {
        putLong(lastRandomConditionTime, time);
    }

    /**
     * Install time, saved in a custom setting
     */
    public long getInstallTime() {
        // The current time is the default. findEntry persists it on the first read, so the install
        // time becomes the moment of the first call.
        long value = DateUtils.getCurrentMillis();

        value = readLong(installTime, value);

        return value;
    }

    /**
     * Install time, saved in a custom setting
     */
    public void initInstallTime() {
        // The read above already stores a positive time, so this branch runs only if a value of 0
        // or less is stored.
        if (getInstallTime() <= 0) {
            putLong(installTime, DateUtils.getCurrentMillis());
        }
    }

    /**
     * Last wallpaper type selected by the user
     */
    public ConditionType getWallpaperType() {
        int conditionCode = ConditionType.RANDOM.getId();

        // The preference value is only consulted while the table holds no entry; RANDOM is the
        // final fallback.
        conditionCode = readInt(currentWallpaperType, PrefsStore.getInt(context, currentWallpaperType, conditionCode));

        return ConditionType.fromId(conditionCode);
    }

    /**
     * Last wallpaper type selected by the user
     */
    public void setWallpaperType(ConditionType conditionType) {
        putInt(currentWallpaperType, conditionType.getId());
    }

    /**
     * Specify whether triple tap is enabled
     */
    public boolean isTripleTapEnabled() {
        return readBoolean(tripleTapEnabled, false);
    }

    /**
     * Specify whether triple tap is enabled
     */
    public void setTripleTapEnabled(boolean tripleTapEnabled) {
        putBoolean(this.tripleTapEnabled, tripleTapEnabled);
    }

    /**
     * Specify whether double tap on random images is enabled
     */
    public boolean isRandDoubleTap() {
        return readBoolean(randDoubleTap, false);
    }

    /**
     * Specify whether double tap on random images is enabled
     */
    public void setRandDoubleTap(boolean randDoubleTap) {
        putBoolean(this.randDoubleTap, randDoubleTap);
        // Listeners are notified with the condition type and the changed key name.
        App.getInstance().postEvent(new SettingsChangedEvent(ConditionType.RANDOM, this.randDoubleTap));
    }

    /**
     * How often change the random image
     */
    public int getRandomFrequency() {
        int defaultValue = 3;

        return readInt(randomFrequency, defaultValue);
    }

    /**
     * How often change the random image
     */
    public void setRandomFrequency(int frequency) {
        putInt(randomFrequency, frequency);
        App.getInstance().postEvent(new SettingsChangedEvent(ConditionType.RANDOM, randomFrequency));
    }

    /**
     * Specify whether double tap on weather images is enabled
     */
    public boolean isWeatherDoubleTap() {
        return readBoolean(weatherDoubleTap, false);
    }

    /**
     * Specify whether double tap on weather images is enabled
     */
    public void setWeatherDoubleTap(boolean weatherDoubleTap) {
        putBoolean(this.weatherDoubleTap, weatherDoubleTap);
    }

    /**
     * Interval of the weather condition check
     */
    public int getWeatherCheckInterval() {
        int defaultValue = 3;

        return readInt(weatherCheckInterval, defaultValue);
    }

    /**
     * Interval of the weather condition check
     */
    public void setWeatherCheckInterval(int hours) {
        putInt(weatherCheckInterval, hours);
        App.getInstance().postEvent(new SettingsChangedEvent(ConditionType.WEATHER, weatherCheckInterval));
    }

    /**
     * Always use phone location instead of using a manually selected location
     */
    public boolean usePhoneLocation() {
        return readBoolean(usePhoneLocationKey, true);
    }

    /**
     * Always use phone location instead of using a manually selected location
     */
    public void setUsePhoneLocation(boolean enable) {
        putBoolean(usePhoneLocationKey, enable);
    }

    /**
     * The location selected manually by the user
     */
    public LocationInfo getManualLocation() {
        double latitude = 0;
        double longitude = 0;
        String name = "";

        latitude = readDouble(manualLatitude, latitude);
        longitude = readDouble(manualLongitude, longitude);
        name = readString(manualName, name);

        LocationInfo selection = new LocationInfo(latitude, longitude, name);

        return selection;
    }

    /**
     * The location selected manually by the user
     */
    public void setManualLocation(LocationInfo selection) {
        putDouble(manualLatitude, selection.getLatitude());
        putDouble(manualLongitude, selection.getLongitude());
        writeSetting(manualName, selection.getName());
    }

    /**
     * When weatherer Daynight filter is enabled, an option define whether considering sunrise and
     * sunset for day and night hours is enabled as well. If disabled, a fixed hour can be used/saved
     * for night.
     */
    public boolean isFixedTimeForNight(ConditionType condition) {
        // A stored value of 1 means fixed time. This is also the default, so fixed time applies
        // until the setting is changed.
        return getNightTime(condition) == 1;
    }

    /**
     * When weatherer Daynight filter is enabled, an option define whether considering sunrise and
     * sunset for day and night hours is enabled as well. If disabled, a fixed hour can be used/saved
     * for night.
     */
    public int getNightTime(ConditionType condition) {
        String key = "";

        if (condition == ConditionType.WEEKDAY) {
            key = weekdayNightTime;
        } else if (condition == ConditionType.WEATHER) {
            key = weatherNightTime;
        } else if (condition == ConditionType.MONTH) {
            key = monthNightTime;
        } else {
            // Only WEEKDAY, WEATHER and MONTH have night settings; any other type, including null,
            // throws.
            throw new RuntimeException("Invalid ConditionType in Settings.isTypeUsingFixedTimeForNight()");
        }

        return readInt(key, 1);
    }

    /**
     * When weatherer Daynight filter is enabled, an option define whether considering sunrise and
     * sunset for day and night hours is enabled as well. If disabled, a fixed hour can be used/saved
     * for night.
     */
    public void setFixedTimeForNight(ConditionType condition, int hour) {
        String key = "";

        if (condition == ConditionType.WEEKDAY) {
            key = weekdayNightTime;
        } else if (condition == ConditionType.WEATHER) {
            key = weatherNightTime;
        } else if (condition == ConditionType.MONTH) {
            key = monthNightTime;
        } else {
            throw new RuntimeException("Invalid ConditionType in Settings.isTypeUsingFixedTimeForNight()");
        }

        // The same key holds both the hour and the 0/1 flag tested by isFixedTimeForNight, so an
        // hour of 1 also reads as fixed time.
        putInt(key, hour);
        App.getInstance().postEvent(new SettingsChangedEvent(condition, key));
    }

    /**
     * Whether the day/night filter is enabled for the given condition type
     */
    public boolean isNightEnabled(ConditionType condition) {
        String key = "";

        if (condition == ConditionType.WEEKDAY) {
            key = weekdayNight;
        } else if (condition == ConditionType.WEATHER) {
            key = weatherNight;
        } else if (condition == ConditionType.MONTH) {
            key = monthNight;
        } else {
            throw new RuntimeException("Invalid ConditionType in Settings.isTypeUsingNight()");
        }

        // Boolean.FALSE is auto-unboxed to false.
        return readBoolean(key, Boolean.FALSE);
    }

    /**
     * Whether the day/night filter is enabled for the given condition type
     */
    public void setNightEnabled(ConditionType condition, boolean enable) {
        String key = "";

        if (condition == ConditionType.WEEKDAY) {
            key = weekdayNight;
        } else if (condition == ConditionType.WEATHER) {
            key = weatherNight;
        } else if (condition == ConditionType.MONTH) {
            key = monthNight;
        } else {
            throw new RuntimeException("Invalid ConditionType in Settings.isTypeUsingNight()");
        }

        putBoolean(key, enable);
        App.getInstance().postEvent(new SettingsChangedEvent(condition, key));
    }

    /**
     * Enable or disable the fixed night time for the given condition type
     */
    public void setFixedNightTimeEnabled(ConditionType condition, boolean enable) {
        // Stores 1 or 0 in the night-time key, not the boolean night key that isNightEnabled
        // reads.
        int value = (enable)?1:0;
        setFixedTimeForNight(condition, value);
    }


    /**
     * Image scaling for the wallpaper
     */
    public int getImageScaling() {
        int defaultValue = 1;

        return readInt(imageScaling, defaultValue);
    }

    /**
     * Image scaling for the wallpaper
     */
    public void setImageScaling(int imageScaling) {
        // The condition can never be true, so every value is stored unchecked.
        if (imageScaling < 0 && imageScaling > 3) {
            throw new RuntimeException("Invalid WallpaperImageScaling " + imageScaling);
        }
        putInt(this.imageScaling, imageScaling);
    }

    /**
     * Wallpaper scrolling type
     */
    public int getScrollingType() {
        int defaultValue = 1;

        return readInt(scrollingType, defaultValue);
    }

    /**
     * Wallpaper scrolling type
     */
    public void setScrollingType(int scrollingType) {
        // The condition can never be true, so every value is stored unchecked.
        if (scrollingType < 0 && scrollingType > 2) {
            throw new RuntimeException("Invalid WallpaerScrollingType " + scrollingType);
        }
        putInt(this.scrollingType, scrollingType);
    }

    /**
     * How many home screens are used for the wallpaper scrolling
     */
    public int getScrollingHomescreens() {
        int defaultValue = 3;

        return readInt(scrollingHomescreens, defaultValue);
    }

    /**
     * How many home screens are used for the wallpaper scrolling
     */
    public void setScrollingHomescreens(int scrollingHomescreens) {
        putInt(this.scrollingHomescreens, scrollingHomescreens);
    }

    /**
     * Map of available wallpaper image scalings
     */
    public HashMap<Integer, String> getImageScalingLabels(Context context) {
        // Keys 0 to 3 are the scaling codes stored by setImageScaling; 1 (fill all) is the getter
        // default.
        HashMap<Integer, String> labels = new HashMap<>();
        labels.put(0, context.getString(R.string.sett_wall_scaling_fit_all));
        labels.put(1, context.getString(R.string.sett_wall_scaling_fill_all));
        labels.put(2, context.getString(R.string.sett_wall_scaling_fill_vertical));
        labels.put(3, context.getString(R.string.sett_wall_scaling_fill_horizontal));

        return labels;
    }

    /**
     * Map of available wallpaper scrolling types
     */
    public HashMap<Integer, String> getScrollingLabels(Context context) {
        // Keys 0 to 2 are the scrolling codes stored by setScrollingType; 1 (automatic) is the
        // getter default.
        HashMap<Integer, String> labels = new HashMap<>();
        labels.put(0, context.getString(R.string.sett_wall_scroll_type_disable));
        labels.put(1, context.getString(R.string.sett_wall_scroll_type_enable_automatic));
        labels.put(2, context.getString(R.string.sett_wall_scroll_type_enable_alternative));

        return labels;
    }
}
