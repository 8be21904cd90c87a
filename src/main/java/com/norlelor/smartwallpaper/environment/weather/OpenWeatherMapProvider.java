/*
 * Queries OpenWeatherMap for the current weather at a location and reports it through a
 * WeatherCallback. fetchWeatherJson makes the blocking HTTP call, OpenWeatherMapOnSubscribe parses
 * its body, and WeatherResponseObserver forwards the outcome on the main thread.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.utils.PrefsStore;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenWeatherMapProvider {
    /**
     * Setting that holds the current weather service address; the stand-in server points it at this
     * machine.
     */
    public static final String URL_SETTING = "weather_owm_url";

    final String fetchWeatherJson(UserLocation location) throws IOException {
        // The base address comes from the URL_SETTING preference when set, with the public
        // endpoint as default; rounded latitude, longitude and the app id are appended as query
        // parameters.
        String url = PrefsStore.getString(App.getInstance(), URL_SETTING, "http://api.openweathermap.org/data/2.5/weather") + "?" +
                "lat=" + location.getLatitudeRounded3() + "&lon=" + location.getLongitudeRounded3() +
                "&APPID=YOUR_OPENWEATHERMAP_APP_ID";
        Request request = new Request.Builder()
                .url(url)
                .build();

        // execute() blocks until the response arrives, so this must not run on the main thread;
        // the body is read as text whatever the HTTP status.
        Response response = App.getInstance().getHttpClient().newCall(request)
                .execute();
        String json = response.body().string();
        App.getInstance().getCrashLogger().log("OWMWeatherProvider.getWeatherJsonDataFromLocation: " + json);
        return json;
    }

    public void getWeather(final UserLocation location, final WeatherCallback callback) {
        // An invalid location fails at once on the calling thread, before any request is built.
        if (!UserLocation.isValid(location)) {
            callback.onWeatherError(new Exception("LocationIsNotValid"));
            return;
        }

        Observable<WeatherCondition> weatherObservable = Observable.create(new OpenWeatherMapOnSubscribe(this, location));
        // subscribeOn runs the fetch on IO, observeOn delivers results on the main thread, and
        // unsubscribeOn keeps teardown off it.
        weatherObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new WeatherResponseObserver(this, callback));
    }
}
