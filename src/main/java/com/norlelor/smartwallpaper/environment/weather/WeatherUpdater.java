/*
 * Fetches the current weather condition for the device location and hands it to a receiver
 * supplied by the caller. When the device is online, a location request runs first. Both a success
 * and every location failure go on to the Yr.no download, and the failure paths use the last known
 * location. A Yr.no failure falls back to the OWM download. Only an offline start or an OWM
 * failure ends in the receiver's onFail. Along the way the last-update error code is written
 * through WeatherLastUpdateError, and each successful download is also saved as the last
 * downloaded weather code.
 */
package com.norlelor.smartwallpaper.environment.weather;

import android.content.Context;
import android.location.Location;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.lib.tracking.Logcat;
import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.debug.FailCause;
import com.norlelor.smartwallpaper.environment.location.LocationReceivedListener;
import com.norlelor.smartwallpaper.environment.location.UserLocationManager;
import com.norlelor.smartwallpaper.util.NetworkUtil;
import com.norlelor.smartwallpaper.util.Now;
import com.norlelor.smartwallpaper.util.SP;

public class WeatherUpdater {

    private Context mContext;
    /**
     * This is replaced on every updateWeather call, so all later callbacks of a request still
     * running go to whichever receiver was set last.
     */
    private CurrentWeatherConditionReceiver mWeatherConditionReceiver;

    public interface CurrentWeatherConditionReceiver {
        void onWeatherConditionReceived(WeatherCondition weatherCondition);

        void onFail(Throwable t);
    }

    public WeatherUpdater(Context context) {
        mContext = context;
    }

    public void updateWeather(CurrentWeatherConditionReceiver weatherConditionReceiver) {
        mWeatherConditionReceiver = weatherConditionReceiver;

        // Offline, the location and download steps are skipped and NoConnection goes straight to
        // the receiver, without touching the stored error code.
        if (NetworkUtil.isOnline(mContext)) {
            new UserLocationManager(mContext, new LocationReceivedListener() {
                @Override
                public void onLocationReceived(Location location) {
                    // The error is cleared as soon as a location arrives. A later OWM failure
                    // still overwrites it with API_FAIL.
                    WeatherLastUpdateError.setNoError(mContext);
                    Logcat.t("updateWeather.onLocationReceived");
                    downloadWeatherFromYrNo(location);
                }

                @Override
                public void onFailDueToNoPermissionToAccessLocation(FailCause failCause, Location lastKnownLocation) {
                    // A location failure is recorded as the error only once the coordinates have
                    // been stale for more than 72 hours. With newer coordinates the previous code
                    // is left as it is.
                    if (isLastSuccessfulLocationUpdateTooOld()) {
                        WeatherLastUpdateError.setWeatherUpdateErrorDueToNoPermissionToAccessLocation(mContext);
                    }
                    Logcat.t("updateWeather.onFailDueToNoPermissionToAccessLocation");
                    onLocationFail(failCause);

                    // Still try YR.no with the last known location
                    downloadWeatherFromYrNo(lastKnownLocation);
                }

                @Override
                public void onFailDueToNoLocationProviderEnabled(FailCause failCause, Location lastKnownLocation) {

                    if (isLastSuccessfulLocationUpdateTooOld()) {
                        WeatherLastUpdateError.setWeatherUpdateErrorDueToNoLocationProviderEnabled(mContext);
                    }

                    Logcat.t("updateWeather.onFailDueToNoLocationProviderEnabled");
                    onLocationFail(failCause);

                    // Still try YR.no with the last known location
                    downloadWeatherFromYrNo(lastKnownLocation);
                }

                @Override
                public void onLocationGenericFail(FailCause failCause, Location lastKnownLocation) {
                    if (isLastSuccessfulLocationUpdateTooOld()) {
                        WeatherLastUpdateError.setWeatherUpdateErrorGeneric(mContext);
                    }

                    Logcat.t("updateWeather.onLocationGenericFail");
                    onLocationFail(failCause);

                    // Still try YR.no with the last known location
                    downloadWeatherFromYrNo(lastKnownLocation);
                }
            }).requestUpdate();
        } else {
            onLocationFailDueToException(new Exception("NoConnection"));
        }
    }

    private boolean isLastSuccessfulLocationUpdateTooOld() {
        long now = Now.getMillis();
        // When nothing was saved, the default 0 makes the gap equal to now, so any current time
        // past 259,200,000 ms counts as too old.
        long lastSuccessfulUpdate = SP.loadLong(mContext, "last_coord_update_time", 0L);

        // 72 hours max
        return (Math.abs(now - lastSuccessfulUpdate) > 72 * 60 * 60 * 1000);
    }


    private void onLocationFail(FailCause failCause) {
        // The cause's message is wrapped in a new FailCause for the crash and analytics reports
        // only. The receiver is not told, because the download still goes ahead after this call.
        String causeMessage = failCause != null ? failCause.getMessage() : "null";

        failCause = new FailCause("UpdateWeather fail (" + causeMessage + ")");

        Crash.report(failCause);
        GaReporter.anomaly("FailUpdateWeather", "UpdateWeather: " + failCause.getMessage());
    }

    private void onLocationFailDueToException(Throwable t) {
        t.printStackTrace();

        Crash.report(new Exception(t));
        mWeatherConditionReceiver.onFail(t);
    }


    private void downloadWeatherFromYrNo(Location location) {
        new WeatherApiYrNo().updateWeatherCondition(location, new OnDataDownloadedListener<WeatherApiYrNo>() {

            @Override
            public void onDataDownloaded(WeatherApiYrNo yrNoWeatherResponse) {
                // The receiver is notified before the code is saved, so an exception thrown by the
                // receiver skips the save.
                mWeatherConditionReceiver.onWeatherConditionReceived(yrNoWeatherResponse.getCurrentWeatherType());

                WeatherCondition.saveLastDownloadedWeatherCode(mContext, yrNoWeatherResponse.getCurrentWeatherType());
            }

            @Override
            public void onFail(Throwable t) {
                t.printStackTrace();

                Crash.report(new Exception(t), "Failed to get weather from YrNo");

                // A Yr.no failure is not recorded as an error code. OWM is tried next with the
                // same location.
                downloadWeatherFromOwm(location);
            }
        });
    }


    private void downloadWeatherFromOwm(Location location) {
        new WeatherApiOWM().updateWeatherCondition(location, new OnDataDownloadedListener<WeatherApiOWM>() {

            @Override
            public void onDataDownloaded(WeatherApiOWM owmWeatherResponse) {
                mWeatherConditionReceiver.onWeatherConditionReceived(owmWeatherResponse.getCurrentWeatherType());

                WeatherCondition.saveLastDownloadedWeatherCode(mContext, owmWeatherResponse.getCurrentWeatherType());
            }

            @Override
            public void onFail(Throwable t) {
                // Only the fallback provider's failure sets API_FAIL. After that the receiver gets
                // onFail through onLocationFailDueToException.
                WeatherLastUpdateError.setWeatherUpdateErrorDueToApiProvider(mContext);

                t.printStackTrace();

                Crash.report(new Exception(t), "Failed to get weather from OWM");

                onLocationFailDueToException(t);
            }
        });
    }
}
