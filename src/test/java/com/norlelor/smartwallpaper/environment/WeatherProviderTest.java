/*
 * Runs the weather provider against a local WeatherServer, which is started before and stopped
 * after each test. The cases are a place with a yr.no forecast, a place only the web API answers,
 * a place neither answers, and requests refused before anything is sent. weatherAt sets a manual
 * place, calls getWeather and pumps the main looper until a callback lands. Assertions also read
 * Weather.getCurrent, which the provider updates along with the callback.
 */
package com.norlelor.smartwallpaper.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.environment.weather.WeatherListener;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider;
import com.norlelor.smartwallpaper.environment.weather.WeatherProvider.WeatherProviderFail;
import com.norlelor.smartwallpaper.model.Weather;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherProviderTest {
    /**
     * A new server is used for each test; stopServer stops it even when the test fails.
     */
    private WeatherServer server;

    static class Result implements WeatherListener {
        Weather weather;
        /**
         * Stays -1 until onConditionReceived runs, since no provider constant is asserted to equal
         * -1.
         */
        int provider = -1;
        WeatherProviderFail fail;

        @Override
        public void onConditionReceived(Weather weather, int provider) {
            this.weather = weather;
            this.provider = provider;
        }

        @Override
        public void onConditionFailed(WeatherProviderFail fail) {
            this.fail = fail;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = WeatherServer.start(App.getInstance());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Asks for the weather at a chosen place and waits for the answer on the main thread.
     */
    private static Result weatherAt(double lat, double lon) throws InterruptedException {
        App.getInstance().getDataManager().setUsePhoneLocation(false);
        App.getInstance().getDataManager().setManualLocation(new LocationInfo(lat, lon, "place"));
        Result result = new Result();
        new WeatherProvider(App.getInstance()).getWeather(result);
        // Up to 1000 rounds of idling plus a 10 ms sleep, about ten seconds of waiting. The loop
        // ends as soon as either field is set; sleeping between idles gives work done away from
        // the main thread time to post back.
        for (int i = 0; i < 1000 && result.weather == null && result.fail == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void yrNoForecastIsMappedAndStored() throws Exception {
        // The stand-in's Oslo data: a cloudy day, with snow in each of its shorter periods.
        Result result = weatherAt(59.91, 10.75);

        assertEquals(Weather.snow, result.weather);
        // Shows the yr.no path produced the answer, not the fallback.
        assertEquals(WeatherProvider.PROVIDER_YR_NO, result.provider);
        assertEquals(Weather.snow, Weather.getCurrent());

        // A second request within minutes is answered from the stored weather.
        Result cached = weatherAt(59.91, 10.75);
        assertEquals(Weather.snow, cached.weather);
        // PROVIDER_UNKNOWN is how a stored answer is told apart from a fresh one, which would
        // carry PROVIDER_YR_NO.
        assertEquals(WeatherProvider.PROVIDER_UNKNOWN, cached.provider);
    }

    @Test
    public void openWeatherMapAnswersWhenYrNoFails() throws Exception {
        // The stand-in has no yr.no forecast for Madrid.
        Result result = weatherAt(40.42, -3.70);

        assertEquals(Weather.clear, result.weather);
        // Reaching PROVIDER_WEB_API shows the provider moved on to the second service after yr.no
        // gave nothing for this place.
        assertEquals(WeatherProvider.PROVIDER_WEB_API, result.provider);
        assertEquals(Weather.clear, Weather.getCurrent());
    }

    @Test
    public void noAnswerFromEitherServiceReachesTheFailurePath() throws Exception {
        // Neither service answers for 0,0, so the wait loop ends on the failure path.
        Result result = weatherAt(0, 0);

        assertNotNull(result.fail);
        // Code 0 is the failure after both services were tried, and the current weather is reset
        // to unknown.
        assertEquals(0, result.fail.getCode());
        assertEquals(Weather.unknown, Weather.getCurrent());
    }

    @Test
    public void refusedBeforeAnyRequest() throws Exception {
        // Phone location on without permission.
        Result result = new Result();
        // Default settings keep phone location on with no permission granted, so code 2 arrives
        // during the call, without pumping the looper.
        new WeatherProvider(App.getInstance()).getWeather(result);
        assertEquals(2, result.fail.getCode());

        // Offline.
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; even with a manual place set, the
        // request is refused with code 1.
        shadowOf(cm).setActiveNetworkInfo(null);
        result = weatherAt(59.91, 10.75);
        assertEquals(1, result.fail.getCode());
    }
}
