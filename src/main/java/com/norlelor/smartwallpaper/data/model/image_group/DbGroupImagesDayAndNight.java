/*
 * Splits a list of double-condition images into a day map and a night map, both keyed by the main
 * condition's code, so a lookup by day-or-night plus condition is a map read rather than a list
 * scan. The base class still holds the full list, and its get scans it while ignoring the second
 * condition.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.data.model.image.DbImageDoubleCondition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbGroupImagesDayAndNight<CT1 extends Condition, CT2 extends DayOrNight, IMG extends DbImageDoubleCondition<CT1, CT2>>
                                                                                   extends DbGroupImages<CT1, IMG> {

    protected Map<Long, IMG> mMapDayImagesFromDb;
    protected Map<Long, IMG> mMapNightImagesFromDb;

    public DbGroupImagesDayAndNight(List<IMG> listImagesFromDb) {
        super(listImagesFromDb);
        mMapDayImagesFromDb = new HashMap<>();
        mMapNightImagesFromDb = new HashMap<>();

        // Construction aborts on any second condition other than Day or Night. If two images share
        // a code and a half of the day, the later one replaces the earlier in its map, whereas the
        // base get keeps the first.
        for (IMG image : listImagesFromDb) {
            if (DayOrNight.Day == image.getSecondCondition()) {
                mMapDayImagesFromDb.put(image.getMainCondition().getCode(), image);
            } else if (DayOrNight.Night == image.getSecondCondition()) {
                mMapNightImagesFromDb.put(image.getMainCondition().getCode(), image);
            } else {
                throw new RuntimeException("Invalid second condition: " + image.getSecondCondition().toString());
            }
        }
    }

    /**
     * Any value other than Day, null included, reads the night map. A code with no image in that
     * map yields null.
     */
    public IMG get(DayOrNight dayOrNight, CT1 condition1) {
        IMG image;

        if (dayOrNight == DayOrNight.Day) {
            image = mMapDayImagesFromDb.get(condition1.getCode());
        } else {
            image = mMapNightImagesFromDb.get(condition1.getCode());
        }

        return image;
    }
}
