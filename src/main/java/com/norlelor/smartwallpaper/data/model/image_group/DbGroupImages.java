/*
 * Wraps a list of stored images and finds one by the code of its main condition. The list is
 * scanned in order, so with duplicate codes the first image wins, and null means no match.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.data.model.image.DbImage;

import java.util.List;

public class DbGroupImages<CT extends Condition, IMG extends DbImage> {

    private List<IMG> imagesInDb;

    public DbGroupImages(List<IMG> listImagesInDb) {
        imagesInDb = listImagesInDb;
    }

    public List<IMG> getListImagesInDb() {
        return imagesInDb;
    }

    public IMG get(CT condition) {
        for (IMG image : imagesInDb) {
            if (image.getMainCondition().getCode() == condition.getCode()) {
                return image;
            }
        }

        return null;
    }
}
