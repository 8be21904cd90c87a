package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.model.Weekday;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPair;

import java.util.Comparator;

/**
 * Orders weekday pairs by the next date of their first entry, earliest first.
 */
class WeekdayItemComparator implements Comparator<ConditionPair<Weekday>> {
    final WeekdayConditionPage owner;

    WeekdayItemComparator(WeekdayConditionPage page) {
        owner = page;
    }

    @Override
    public int compare(ConditionPair<Weekday> object, ConditionPair<Weekday> object2) {
        // A pair whose first entry is null, or has no next date, throws here.
        long diff = (object.getFirstEntry().getNextDate().getMillis() - object2.getFirstEntry().getNextDate().getMillis());
        // Only the sign of the difference decides the order, so gaps of any size sort correctly.
        return Long.compare(diff, 0L);
    }
}
