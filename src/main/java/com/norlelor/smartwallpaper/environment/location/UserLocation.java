/*
 * Holds coordinates, an optional accuracy, a timestamp and an integer provider tag, and connects
 * them to the app's stored location. Locations built from an android Location or from a
 * LocationInfo get the current time, so staleness is counted from creation. Tag 2 is set for
 * hardware fixes, 3 for stored locations and 4 for LocationInfo locations; saveLocation never
 * writes tags 3 and 4 back. A location is valid when it is non-null and its time is within eight
 * days of now.
 */
package com.norlelor.smartwallpaper.environment.location;

import android.location.Location;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.database.LocationInfo;
import com.norlelor.smartwallpaper.utils.DateUtils;
import com.norlelor.smartwallpaper.utils.FileUtils;

public class UserLocation {
    private double latitude = 0;
    private double longitude = 0;
    private boolean hasAccuracy = false;
    private float accuracy = 0;
    private long time = 0;
    private int provider = 0;
    private Location location = null;

    public UserLocation(double latitude, double longitude, float accuracy, long time) {
        this.latitude = latitude;
        this.longitude = longitude;

        // A negative accuracy means unknown; fromSavedLocation passes -1, so such locations report
        // isAccuracyKnown false.
        this.hasAccuracy = (accuracy >= 0.0f);
        this.accuracy = accuracy;

        this.time = time;
    }

    private UserLocation(Location location) {
        this.location = location;

        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();

        this.hasAccuracy = location.hasAccuracy();
        this.accuracy = location.getAccuracy();

        // Uses the current time rather than the fix time, so the staleness check measures age from
        // when this object was built.
        this.time = DateUtils.getCurrentMillis();
    }

    public static UserLocation fromLocation(Location location, int provider) {
        return new UserLocation(location).withProvider(provider);
    }

    public static UserLocation fromSavedLocation(LocationInfo savedLocation) {
        // Returns null for a missing or invalid record, and isValid then treats the result as
        // invalid.
        if (savedLocation == null || !savedLocation.isValid()) {
            return null;
        }

        UserLocation location = new UserLocation(savedLocation.getLatitude(), savedLocation.getLongitude(),
                -1, DateUtils.getCurrentMillis());
        return location.withProvider(4);
    }

    public static boolean isValid(UserLocation location) {
        return location != null && !location.isStale();
    }

    public static void saveLocation(UserLocation location) {
        // Providers 3 and 4 mark locations read back from the settings; those are not stored again
        if (!isValid(location) || location.getProvider() == 4 ||
                location.getProvider() == 3) {

            return;
        }

        // Reached only for valid locations tagged other than 3 or 4, such as hardware fixes tagged
        // 2.
        App.getInstance().getDataManager().saveLocation(location);
    }

    public static boolean isSavedLocationValid() {
        return isValid(getSavedLocation());
    }

    public static void clearSavedLocation() {
        App.getInstance().getDataManager().clearSavedLocation();
    }

    public static UserLocation getSavedLocation() {
        // Returns null when saving is turned off, so isSavedLocationValid is false and
        // LocationRefresher asks for a new fix.
        if(!isSavedLocationEnabled()) {
            return null;
        }

        return App.getInstance().getDataManager().getLocation().withProvider(3);
    }

    public static boolean isSavedLocationEnabled() {
        return App.getInstance().getDataManager().isLocationSaved();
    }

    public int getProvider() {
        return provider;
    }

    /**
     * Changes this instance and returns it, so the factories can chain the call; tagging a shared
     * instance changes it for every holder.
     */
    public UserLocation withProvider(int provider) {
        this.provider = provider;

        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLatitudeRounded(int decimals) {
        return FileUtils.round(latitude, decimals);
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLongitudeRounded(int decimals) {
        return FileUtils.round(longitude, decimals);
    }

    public double getLatitudeRounded3() {
        return getLatitudeRounded(3);
    }

    public double getLongitudeRounded3() {
        return getLongitudeRounded(3);
    }

    public boolean isAccuracyKnown() {
        return hasAccuracy;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }

    public String toCoordinateString() {
        // Rounds to two decimals, for example 48.8566 becomes 48.86 and -2.3522 becomes -2.35.
        double latitude = Math.round(this.latitude * 100d) / 100d;
        double longitude = Math.round(this.longitude * 100d) / 100d;
        return String.valueOf(latitude) + ", " + String.valueOf(longitude);
    }

    public boolean isStale() {
        // older than eight days
        return Math.abs(DateUtils.getCurrentMillis() - getTime()) > 691200000L;
    }

    @Override
    public String toString() {
        return "UserLocation{" +
                "provider=" + provider +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
