/*
 * Page header for the random condition, built with the condition picked now (or null); it reads
 * strings and context through the presenter.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageItem;
import com.norlelor.smartwallpaper.wallpaper.WallpaperImageLoader;

/**
 * Header of the random page: the image picked now and when the pick changes. With an empty pool
 * there is no pick and the entry holds no image.
 */
class RandomPageItem implements ConditionPageItem<RandomCondition> {
    final RandomConditionPagePresenter presenter;
    final RandomCondition current;

    RandomPageItem(RandomConditionPagePresenter presenter, RandomCondition current) {
        this.presenter = presenter;
        this.current = current;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_shuffle;
    }

    @Override
    public ConditionEntry<RandomCondition> createWallpaperSource() {
        // With no pick the header gets an entry built from RandomCondition.none() instead of null.
        if (current == null) {
            return new ConditionEntry<>(RandomCondition.none());
        }
        // Uses the loader's cached image for the picked condition.
        return new WallpaperImageLoader().loadCachedImage(current);
    }

    @Override
    public String getTitle() {
        return presenter.getStringResource(R.string.w_random);
    }

    @Override
    public String getDescription() {
        // Computed on each call, so the text reflects the time left when it is asked for.
        return RandomCondition.describeTimeLeft(presenter.getContext());
    }

    @Override
    public String getSummary() {
        // Same text as the title.
        return presenter.getStringResource(R.string.w_random);
    }

    @Override
    public String getFooter() {
        // Same text as the description.
        return RandomCondition.describeTimeLeft(presenter.getContext());
    }

    @Override
    public String getSecondaryText() {
        // This page has no secondary text.
        return null;
    }
}
