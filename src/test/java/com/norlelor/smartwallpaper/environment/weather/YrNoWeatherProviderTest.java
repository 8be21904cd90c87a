/*
 * Checks that parseTime reads a "Z" timestamp as UTC and returns it as local time in the default
 * zone.
 */
package com.norlelor.smartwallpaper.environment.weather;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.junit.Test;

public class YrNoWeatherProviderTest {

    @Test
    public void forecastTimesAreUtc() {
        DateTimeZone zone = DateTimeZone.getDefault();
        // Madrid is UTC+1 on 1 March, so 12:00Z must come back as 13:00; the old default is
        // restored in finally.
        DateTimeZone.setDefault(DateTimeZone.forID("Europe/Madrid"));
        try {
            assertEquals(new LocalDateTime(2016, 3, 1, 13, 0),
                    new YrNoWeatherProvider().parseTime("2016-03-01T12:00:00Z"));
        } finally {
            DateTimeZone.setDefault(zone);
        }
    }
}
