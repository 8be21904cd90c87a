/*
 * Header row for the time page, built by TimeConditionPage.showEmptyState from the label and entry
 * resolved for the current time. Its wallpaper source is that entry as given, so it is null
 * whenever the loader found none. The description shows the label, and the footer shows the same
 * label in parentheses, so X becomes (X). The summary is always the live current time text.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPageItem;
import com.norlelor.smartwallpaper.utils.DateUtils;

class TimeEmptyItem implements ConditionPageItem<TimeSlot> {

    final TimeConditionPage presenter;
    final String timeText;
    final ConditionEntry<TimeSlot> selectedMedia;

    TimeEmptyItem(TimeConditionPage conditionPresenter, String timeText, ConditionEntry<TimeSlot> selectedMedia) {
        this.presenter = conditionPresenter;
        this.timeText = timeText;
        this.selectedMedia = selectedMedia;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_timer_white;
    }
    
    @Override
    public ConditionEntry<TimeSlot> createWallpaperSource() {
        return selectedMedia;
    }

    @Override
    public String getTitle() {
        return presenter.getStringResource(R.string.w_time_of_day);
    }

    @Override
    public String getDescription() {
        return timeText;
    }

    @Override
    public String getSecondaryText() {
        return null;
    }

    @Override
    public String getSummary() {
        return DateUtils.getTimeText();
    }

    @Override
    public String getFooter() {
        return "(" + timeText + ")";
    }
}
