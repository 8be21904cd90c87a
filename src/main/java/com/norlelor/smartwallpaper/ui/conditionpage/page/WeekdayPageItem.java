/*
 * Header item for the weekday page, combining the chosen Weekday with the day/night setting. The
 * wallpaper comes from the scheduled image loader given both values, and the summary comes from
 * WeekdayConditionPage.describeWeekday. The description and footer are date text from DateUtils.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.utils.DateUtils;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.Weekday;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageItem;
import com.norlelor.smartwallpaper.wallpaper.WallpaperImageLoader;

class WeekdayPageItem implements ConditionPageItem<Weekday> {
    final WeekdayConditionPage owner;
    final Weekday weekdays;
    final DayNightCondition settings;

    WeekdayPageItem(WeekdayConditionPage page, Weekday days, DayNightCondition dayNight) {
        owner = page;
        weekdays = days;
        settings = dayNight;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_week_white;
    }

    @Override
    public ConditionEntry<Weekday> createWallpaperSource() {
        return new WallpaperImageLoader().loadScheduledImage(weekdays, settings);
    }

    @Override
    public String getTitle() {
        return owner.getStringResource(R.string.w_weekdays);
    }

    @Override
    public String getDescription() {
        return DateUtils.getFullDateText();
    }

    @Override
    public String getSecondaryText() {
        return null;
    }

    @Override
    public String getSummary() {
        return owner.describeWeekday(weekdays, settings);
    }

    @Override
    public String getFooter() {
        // With no weekday there is no footer, though the description still shows the full date.
        if(weekdays == null)
            return null;

        return DateUtils.getDayMonthText();
    }
}
