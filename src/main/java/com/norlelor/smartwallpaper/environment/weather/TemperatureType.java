/*
 * Units a temperature reading can be tagged with, including Unknown.
 */
package com.norlelor.smartwallpaper.environment.weather;

public enum TemperatureType {Unknown, Kelvin, Celsius}
