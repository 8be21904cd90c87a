/*
 * Performs one blocking OpenWeatherMap request when subscribed and emits the matching
 * WeatherCondition; getWeather subscribes it on the IO scheduler, so the network call stays off
 * the main thread.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.network.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class OpenWeatherMapOnSubscribe implements Observable.OnSubscribe<WeatherCondition> {
    final OpenWeatherMapProvider owner;
    final UserLocation location;

    OpenWeatherMapOnSubscribe(OpenWeatherMapProvider owner, UserLocation location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void call(Subscriber<? super WeatherCondition> subscriber) {
        try {
            String json = owner.fetchWeatherJson(location);
            JSONObject jResponse = JsonParser.fromString(json);

            JSONArray items = jResponse.getJSONArray("weather");
            // Only the first entry of the "weather" array counts; an empty or missing array throws
            // and is reported as an error.
            JSONObject jItem = items.getJSONObject(0);
            // An id absent from the enum yields WeatherCondition.Unknown rather than an error.
            subscriber.onNext(WeatherCondition.fromCode(jItem.getInt("id")));
        } catch (Exception e) {
            subscriber.onError(e);
            App.getInstance().getCrashLogger().logError(e, "OWMWeatherProvider.Fail");
        } finally {
            subscriber.onCompleted();
        }
    }
}
