/*
 * Identifies which weather provider a WeatherApi instance reads from.
 */
package com.norlelor.smartwallpaper.environment.weather;

public enum ApiWeatherSource {
    Undefined,
    OpenWeatherMap,
    YrNo,
    Yahoo,
}
