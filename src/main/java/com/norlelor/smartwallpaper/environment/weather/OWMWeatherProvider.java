/*
 * Fetches the current weather from OpenWeatherMap for a user location and delivers one
 * OWMWeatherRawCondition to a listener. updateWeatherCondition rejects an invalid location at
 * once. Otherwise it wraps a blocking HTTP call, JSON parsing and a code lookup in an RxJava
 * Observable, which runs on the io scheduler and reports back on the Android main thread. Any
 * exception along that path, whether from the network, parsing or a missing field, is reported to
 * Crash and reaches the listener as onFail.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.lib.tracking.Logcat;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.network.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OWMWeatherProvider {

    public static final String OWM_BASE_URL = "http://api.openweathermap.org/data/2.5/weather";
    private static final String API_KEY_OWM = "YOUR_OWM_API_KEY"; // Set your own key.

    // PRIVATE METHODS

    private String getWeatherJsonDataFromLocation(final UserLocation location) throws IOException {

        // Rounds each coordinate to five decimal places. For example, 52.1234567 times 100000 is
        // 5212345.67, which rounds to 5212346 and divides back to 52.12346.
        double latitude = Math.round(location.getLatitude() * 100000) / 100000.0;
        double longitude = Math.round(location.getLongitude() * 100000) / 100000.0;

        String OPEN_WEATHER_MAP_URL =
                OWM_BASE_URL +
                        "?lat=" + latitude +
                        "&lon=" + longitude +
                        "&APPID=" + API_KEY_OWM;

        final Request request = new Request.Builder()
                .url(OPEN_WEATHER_MAP_URL)
                .build();

        // Uses the application-wide client from App instead of building a new one per request.
        OkHttpClient client = App.getInstance().getHttpClient();
        Call call = client.newCall(request);

        // execute() blocks until the response arrives and throws IOException on network failure,
        // so this must run off the main thread. updateWeatherCondition calls it only inside the
        // io-scheduled Observable.
        ResponseBody body = call.execute().body();
        return body.string();
    }


    // PUBLIC METHODS

    public void updateWeatherCondition(final UserLocation location,
                                       final OWMWeatherProviderListener listener) {

        if (!UserLocation.isValid(location)) {
            // An invalid location fails at once on the caller's thread, and no request is made.
            listener.onFail(new Exception("LocationIsNotValid"));

        } else {

            Observable
                    .create(new Observable.OnSubscribe<OWMWeatherRawCondition>() {
                        @Override
                        public void call(Subscriber<? super OWMWeatherRawCondition> s) {
                            try {
                                JSONObject jsonObject = JsonParser.fromString(getWeatherJsonDataFromLocation(location));

                                // Only the id of the first element of the weather array is used. A
                                // missing key or an empty array throws JSONException, which the
                                // catch below turns into an error.
                                OWMWeatherRawCondition owmWeatherRawCondition = OWMWeatherRawCondition.fromCode(jsonObject
                                        .getJSONArray("weather")
                                        .getJSONObject(0)
                                        .getInt("id"));

                                s.onNext(owmWeatherRawCondition);

                            } catch (Exception e) {
                                s.onError(e);

                                Crash.report(e, "OWMWeatherProvider.Fail");

                            } finally {
                                s.onCompleted();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new Observer<OWMWeatherRawCondition>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Records an analytics event carrying the exception message before
                            // forwarding the error to the listener.
                            GaReporter.event("ENVIRONMENT-ANOMALY", "OWMWeatherProvider.Fail", e.getMessage());
                            listener.onFail(e);
                        }

                        @Override
                        public void onNext(OWMWeatherRawCondition owmWeatherRawCondition) {
                            Logcat.d("YrNoWeatherResponse " + owmWeatherRawCondition);
                            listener.onWeatherApiOWMDownloaded(owmWeatherRawCondition);
                        }
                    });
        }
    }


    // INTERFACE

    public interface OWMWeatherProviderListener {
        /**
         * When the request path runs, these are called on the main thread; onFail for an invalid
         * location is called on the caller's thread instead.
         */
        void onWeatherApiOWMDownloaded(OWMWeatherRawCondition owmWeatherRawCondition);
        void onFail(Throwable exception);
    }
}
