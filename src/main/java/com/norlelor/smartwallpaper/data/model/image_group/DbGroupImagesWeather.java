/*
 * Binds the day-and-night grouping to weather conditions, so an image is found by day or night
 * plus the weather code.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.data.model.image.DbImageWeather;

import java.util.List;

public class DbGroupImagesWeather extends DbGroupImagesDayAndNight<WeatherCondition, DayOrNight, DbImageWeather> {


    public DbGroupImagesWeather(List<DbImageWeather> listImagesFromDb) {
        super(listImagesFromDb);
    }
}
