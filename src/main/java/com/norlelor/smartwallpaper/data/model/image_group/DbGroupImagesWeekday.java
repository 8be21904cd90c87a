/*
 * Binds the day-and-night grouping to weekday conditions, so an image is found by day or night
 * plus the weekday code.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.WeekdayCondition;
import com.norlelor.smartwallpaper.data.model.image.DbImageWeekday;

import java.util.List;

public class DbGroupImagesWeekday extends DbGroupImagesDayAndNight<WeekdayCondition, DayOrNight, DbImageWeekday> {


    public DbGroupImagesWeekday(List<DbImageWeekday> listImagesFromDb) {
        super(listImagesFromDb);
    }
}
