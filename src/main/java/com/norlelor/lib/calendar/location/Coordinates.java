/*
 * Parses a latitude and longitude from decimal strings into BigDecimal values, keeping the exact
 * digits given.
 */
package com.norlelor.lib.calendar.location;

import java.math.BigDecimal;

public class Coordinates {
    private BigDecimal latitude;
    private BigDecimal longitude;

    public Coordinates(String latitude, String longitude) {
        // Malformed text throws NumberFormatException here.
        this.latitude = new BigDecimal(latitude);
        this.longitude = new BigDecimal(longitude);
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }
}
