/*
 * Holds the forecast download and time parsing that ForecastOnSubscribe calls, and starts each
 * request. requestForecast builds an Observable around ForecastOnSubscribe that runs on the io
 * scheduler, where the blocking HTTP call happens. It delivers results to ForecastSubscriber on
 * the Android main thread.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.utils.PrefsStore;

import java.io.IOException;

import okhttp3.Request;

import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YrNoWeatherProvider
{
    /**
     * Setting that holds the forecast service address; the stand-in server points it at this machine.
     */
    public static final String URL_SETTING = "weather_yrno_url";

    String fetchForecastXml(double latitude, double longitude) throws IOException
    {
        // Rounds to two decimals, for example 59.9139 becomes 59.91.
        latitude = Math.round(100.0 * latitude) / 100.0;
        longitude = Math.round(100.0 * longitude) / 100.0;

        // The base address comes from the URL_SETTING preference, with a fallback; lat and lon are
        // joined by a semicolon.
        String url = PrefsStore.getString(App.getInstance(), URL_SETTING, "http://api.met.no/weatherapi/locationforecast/1.9/")
                + "?lat=" + latitude + ";lon=" + longitude;
        Request request = new Request.Builder().url(url).build();
        // execute blocks until the response arrives, so this must run off the main thread, which
        // requestForecast ensures.
        okhttp3.Response response = App.getInstance().getHttpClient().newCall(request).execute();
        return response.body().string();
    }

    /**
     * Returns null for null input or an unparsable instant; the UTC time is turned into the phone's
     * local time, for example "2016-03-01T12:00:00Z" becomes 2016-03-01 13:00:00 in Madrid.
     */
    final LocalDateTime parseTime(final String raw)
    {
        if (raw == null) return null;

        // Strips the T separator and Z suffix so ISO instants match the space-separated pattern
        // below.
        String normalized = raw.replace("T", " ").replace("Z", "").trim();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        try
        {
            // The text is read as UTC, and the resulting millis are converted to a LocalDateTime
            // in the default zone.
            return new LocalDateTime(fmt.withZoneUTC().parseMillis(normalized));
        }
        catch (IllegalInstantException e)
        {
            App.getInstance().getCrashLogger().logError(e, "Failed to parse YrNo time");
        }
        return null;
    }

    public void requestForecast(final UserLocation location, final ForecastListener listener)
    {
        Observable.create(new ForecastOnSubscribe(this, location, listener)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ForecastSubscriber(this, listener)
                );
    }
}
