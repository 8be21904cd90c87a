/*
 * Checked exception for sunrise and sunset failures, carrying a message and optionally a cause.
 */
package com.norlelor.smartwallpaper.environment.sunrisesunset;

public class SunriseSunsetException extends Exception {
    public SunriseSunsetException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SunriseSunsetException(String detailMessage) {
        super(detailMessage);
    }
}
