/*
 * Groups time-condition images and picks the first image whose condition reports the given time as
 * in range. Because the list is scanned in order, overlapping ranges resolve to the earlier image,
 * and a time covered by no range yields null.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import com.norlelor.smartwallpaper.condition.TimeCondition;
import com.norlelor.smartwallpaper.data.model.image.DbImageTime;

import java.util.List;

import org.joda.time.LocalTime;

public class DbGroupImagesTime extends DbGroupImages<TimeCondition, DbImageTime> {

    public DbGroupImagesTime(List<DbImageTime> listImagesFromDb) {
        super(listImagesFromDb);
    }

    public DbImageTime getImageFromTime(LocalTime time) {

        for(DbImageTime dbImageTime: getListImagesInDb()) {
            if(dbImageTime.getMainCondition().isTimeInRange(time)) {
                return dbImageTime;
            }
        }

        return null;
    }

}
