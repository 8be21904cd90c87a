/*
 * Fetches current weather from OpenWeatherMap for a location and stores it in the inherited
 * WeatherApi state. updateWeatherCondition runs the HTTP call and JSON parsing on an AsyncTask. It
 * sets the temperature in Kelvin and the condition mapped from the first weather entry's id, then
 * reports back through the listener with this instance, whose getters now hold the new values. A
 * null location fails at once on the calling thread and makes no request.
 */
package com.norlelor.smartwallpaper.environment.weather;

import android.location.Location;
import android.os.AsyncTask;

import com.norlelor.lib.tracking.Crash;
import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.network.JsonParser;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherApiOWM extends WeatherApi {

    private static final String API_KEY_OWM = "YOUR_OWM_API_KEY";
    public static final String OWM_BASE_URL = "http://api.openweathermap.org/data/2.5/weather";

    public WeatherApiOWM() {
        super(ApiWeatherSource.OpenWeatherMap);
    }

    /**
     * Needed inside the anonymous AsyncTask, where this refers to the task rather than to the
     * weather API object.
     */
    private WeatherApiOWM getThis() {
        return this;
    }

    public void updateWeatherCondition(Location location, final OnDataDownloadedListener<WeatherApiOWM> listener) {
        if (location == null) {
            listener.onFail(new Exception("The location is null"));
        } else {
            AsyncTask<Location, Void, Exception> downloadTaskAndParse = new AsyncTask<Location, Void, Exception>() {

                @Override
                protected Exception doInBackground(Location... x) {
                    Location location = (Location) x[0];
                    Exception e = null;
                    try {
                        JsonParser json = JsonParser.fromString(getWeatherJsonDataFromLocation(location));
                        JSONObject main = json.getJSONObject("main");
                        // The response temperature is stored as Kelvin; callers convert it through
                        // getTemperature.
                        setTemperature(main.getDouble("temp"), TemperatureType.Kelvin);

                        JSONArray weather = json.getJSONArray("weather");
                        // Only the first element of the weather array decides the condition, and
                        // an empty array throws JSONException, which fails the update.
                        WeatherCodeRawOWM rawWeatherCode = WeatherCodeRawOWM.fromCode(weather.getJSONObject(0).getInt("id"));
                        setWeatherType(WeatherCondition.fromEnum(rawWeatherCode.getGroupedCode()));


                    } catch (IOException | JSONException ex) {
                        ex.printStackTrace();
                        e = ex;
                        Crash.report(ex);
                    }

                    return e;
                }

                @Override
                protected void onPostExecute(Exception result) {
                    // Runs after doInBackground. A returned exception can mean the setters were
                    // partly applied, e.g. the temperature was set but the condition was not.
                    if (result != null) {
                        listener.onFail(result);
                    } else {
                        listener.onDataDownloaded(getThis());
                    }
                }
            };

            downloadTaskAndParse.execute(location);
        }
    }

    private String getWeatherJsonDataFromLocation(Location location) throws IOException {
        // Rounds to five decimals, e.g. 59.912345678 becomes 59.91235.
        double latitude = Math.round(location.getLatitude() * 100000d) / 100000d;
        double longitude = Math.round(location.getLongitude() * 100000d) / 100000d;
        String url = OWM_BASE_URL + "?lat=" + latitude + "&lon=" + longitude + "&APPID=" + API_KEY_OWM;

        Request request = new Request.Builder().url(url).build();
        Response response = getHttpClient().newCall(request).execute();
        String responseBody = response.body().string();

        return responseBody;
    }
}
