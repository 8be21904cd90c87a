/*
 * Binds the day-and-night grouping to month conditions; all of the lookup logic comes from the
 * parent.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.MonthCondition;
import com.norlelor.smartwallpaper.data.model.image.DbImageMonth;

import java.util.List;

public class DbGroupImagesMonth extends DbGroupImagesDayAndNight<MonthCondition, DayOrNight, DbImageMonth> {


    public DbGroupImagesMonth(List<DbImageMonth> listImagesFromDb) {
        super(listImagesFromDb);
    }
}
