/*
 * Groups random-condition images and finds one by a raw numeric id matched against the main
 * condition's code. The scan is in list order, the first match wins, and null means none.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import com.norlelor.smartwallpaper.condition.RandomCondition;
import com.norlelor.smartwallpaper.data.model.image.DbImageRandom;

import java.util.List;

public class DbGroupImagesRandom extends DbGroupImages<RandomCondition, DbImageRandom> {

    public DbGroupImagesRandom(List<DbImageRandom> listImagesFromDb) {
        super(listImagesFromDb);
    }

    public DbImageRandom getImageFromId(long id) {
        for(DbImageRandom dbImageRandom: getListImagesInDb()) {
            if(dbImageRandom.getMainCondition().getCode() == id) {
                return dbImageRandom;
            }
        }

        return null;
    }
}
