/*
 * Builds Android ContentValues rows for the image, saved Wi-Fi and Unsplash image tables, keyed by
 * the column-name constants of the Table classes. Each per-condition image builder starts from the
 * shared base row (type code, default flag, update time, media path and source) and then adds its
 * own condition values to the first and second condition columns. Callers pick the builder that
 * matches the generic type of their MediaSelected. The saved Wi-Fi and Unsplash builders fill
 * their own tables directly and skip the base row.
 */
package com.norlelor.smartwallpaper.data.structure;

import android.content.ContentValues;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.MonthCondition;
import com.norlelor.smartwallpaper.condition.NetworkCondition;
import com.norlelor.smartwallpaper.condition.RandomCondition;
import com.norlelor.smartwallpaper.condition.TimeCondition;
import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.condition.WeekdayCondition;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.norlelor.smartwallpaper.ui.imageselector.MediaSelected;
import com.norlelor.smartwallpaper.util.Now;

public class DBContentValues {

    /**
     * Fills the columns every image row shares. MEDIA_SOURCE is 2 when an Unsplash photo is
     * attached, and then the photo's author and author URL are copied as well. Otherwise it is 0
     * and the author columns are left out of the values. The time comes from Now.getMillis on each
     * call, so every rebuilt row carries a fresh update time.
     */
    private static <C extends Condition> ContentValues getBaseImageContentValues(MediaSelected<C> mediaSelected) {
        ContentValues values = new ContentValues();

        values.put(TableImage.WALLTYPE_ID, mediaSelected.getMainConditionType().getCode());
        values.put(TableImage.IS_DEFAULT, mediaSelected.isDefault() ? 1 : 0);
        values.put(TableImage.TIME_LAST_UPDATE, Now.getMillis());
        values.put(TableImage.FILENAME, "");

        if (mediaSelected.getUnsplashPhoto() != null) {
            // Media source 2: Unsplash photo
            values.put(TableImage.MEDIA_SOURCE, 2);
            values.put(TableImage.AUTHOR_NAME, mediaSelected.getUnsplashPhoto().author);
            values.put(TableImage.AUTHOR_URL, mediaSelected.getUnsplashPhoto().authorUrl);
        } else{
            values.put(TableImage.MEDIA_SOURCE, 0);
        }

        // The URI is stored in string form; a null URI throws here before any row is returned.
        values.put(TableImage.MEDIA_PATH, mediaSelected.getUri().toString());

        return values;
    }

    /**
     * Default images need only the base columns, so neither condition column is written.
     */
    public static <C extends Condition> ContentValues getDefaultImageContentValues(MediaSelected<C> mediaSelected) {
        return getBaseImageContentValues(mediaSelected);
    }

    /**
     * Month rows store the month condition code first and the day-or-night code second, the same
     * layout used for weather and weekday rows.
     */
    public static ContentValues getMonthImageContentValues(MediaSelected<MonthCondition> mediaSelected) {
        ContentValues values = getBaseImageContentValues(mediaSelected);

        values.put(TableImage.FIRST_CONDITION, mediaSelected.getCondition().getCode());
        values.put(TableImage.SECOND_CONDITION, mediaSelected.getDayOrNight().getCode());

        return values;
    }


    /**
     * Network rows put the Wi-Fi SSID in the first column and the network condition code in the
     * second, the reverse of the code-first layout the other builders use.
     */
    public static ContentValues getNetworkImageContentValues(MediaSelected<NetworkCondition> mediaSelected) {
        ContentValues values = getBaseImageContentValues(mediaSelected);

        values.put(TableImage.FIRST_CONDITION, mediaSelected.getCondition().getWifiSsid());
        values.put(TableImage.SECOND_CONDITION, mediaSelected.getCondition().getCode());

        return values;
    }

    /**
     * Random rows fill only the first condition column; the second is left out.
     */
    public static ContentValues getRandomImageContentValues(MediaSelected<RandomCondition> mediaSelected) {
        ContentValues values = getBaseImageContentValues(mediaSelected);

        values.put(TableImage.FIRST_CONDITION, mediaSelected.getCondition().getCode());

        return values;
    }

    public static ContentValues getSavedWifiContentValues(String wifiSsid) {
        ContentValues values = new ContentValues();

        values.put(TableSavedWifi.WIFI_SSID, wifiSsid);

        return values;
    }

    /**
     * Start and end are stored as milliseconds since midnight from getMillisOfDay. For example, a
     * 07:30 start becomes 27000000 in the first column. An end earlier than the start is stored as
     * given, with no check here.
     */
    public static ContentValues getTimeImageContentValues(MediaSelected<TimeCondition> mediaSelected) {
        ContentValues values = getBaseImageContentValues(mediaSelected);

        values.put(TableImage.FIRST_CONDITION, mediaSelected.getCondition().getStart().getMillisOfDay());
        values.put(TableImage.SECOND_CONDITION, mediaSelected.getCondition().getEnd().getMillisOfDay());

        return values;
    }

    /**
     * Copies the remote photo's metadata into a row for the Unsplash table. DOWNLOAD_ID is not
     * set, so a fresh insert takes its column default of 0.
     */
    public static ContentValues getUnsplashImageContentValues(UnsplashPhoto unsplashPhoto) {
        ContentValues values = new ContentValues();

        values.put(TableUnsplashImage.WIDTH, unsplashPhoto.width);
        values.put(TableUnsplashImage.HEIGHT, unsplashPhoto.height);
        values.put(TableUnsplashImage.UNSPLASH_IMAGE_STRING_ID, unsplashPhoto.unsplashImageStringId);
        values.put(TableUnsplashImage.AUTHOR, unsplashPhoto.author);
        values.put(TableUnsplashImage.AUTHOR_URL, unsplashPhoto.authorUrl);
        values.put(TableUnsplashImage.CREATED_AT, unsplashPhoto.createdAtMillisec);
        values.put(TableUnsplashImage.IMG_URL_FULL, unsplashPhoto.imageFullSizeUrl);
        values.put(TableUnsplashImage.IMG_URL_THUMB, unsplashPhoto.imageThumbUrl);

        return values;
    }

    /**
     * Weather rows pair the weather condition code with the day-or-night code.
     */
    public static ContentValues getWeatherImageContentValues(MediaSelected<WeatherCondition> mediaSelected) {
        ContentValues values = getBaseImageContentValues(mediaSelected);

        values.put(TableImage.FIRST_CONDITION, mediaSelected.getCondition().getCode());
        values.put(TableImage.SECOND_CONDITION, mediaSelected.getDayOrNight().getCode());

        return values;
    }

    /**
     * Weekday rows pair the weekday condition code with the day-or-night code.
     */
    public static ContentValues getWeekdayImageContentValues(MediaSelected<WeekdayCondition> mediaSelected) {
        ContentValues values = getBaseImageContentValues(mediaSelected);

        values.put(TableImage.FIRST_CONDITION, mediaSelected.getCondition().getCode());
        values.put(TableImage.SECOND_CONDITION, mediaSelected.getDayOrNight().getCode());

        return values;
    }

}
