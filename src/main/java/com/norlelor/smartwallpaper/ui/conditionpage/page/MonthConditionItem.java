/*
 * Supplies the month row for a condition page: the title and summary come from the presenter's
 * string lookup and formatter, and the description and footer come from DateUtils. The wallpaper
 * source is loaded for the month and day/night pair held in the fields. Those fields are fixed at
 * construction, so every text getter recomputes its result from the same month and dayNight. The
 * DateUtils texts take no argument, so they do not depend on the stored month.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageItem;
import com.norlelor.smartwallpaper.utils.DateUtils;
import com.norlelor.smartwallpaper.wallpaper.WallpaperImageLoader;

class MonthConditionItem implements ConditionPageItem<MonthCondition> {
    final ConditionListPresenter presenter;
    final MonthCondition month;
    final DayNightCondition dayNight;

    MonthConditionItem(ConditionListPresenter presenter, MonthCondition month, DayNightCondition dayNight) {
        this.presenter = presenter;
        this.month = month;
        this.dayNight = dayNight;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_month_white;
    }

    @Override
    public ConditionEntry<MonthCondition> createWallpaperSource() {
        // Each call builds a new loader and asks it for the entry matching month and dayNight.
        return new WallpaperImageLoader().loadFeedImage(month, dayNight);
    }

    @Override
    public String getTitle() {
        return presenter.getStringResource(R.string.w_month);
    }

    @Override
    public String getDescription() {
        return DateUtils.getMonthYearText();
    }

    @Override
    public String getSecondaryText() {
        // Month rows have no secondary line, so callers get null.
        return null;
    }

    @Override
    public String getSummary() {
        return presenter.formatLabel(month, dayNight);
    }

    @Override
    public String getFooter() {
        return DateUtils.getYearText();
    }
}
