/*
 * Orders month condition pairs by the date-time of each pair's first entry, compared at
 * whole-second resolution.
 */
package com.norlelor.smartwallpaper.ui.conditionpage.page;

import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPair;

import java.util.Comparator;

class MonthItemComparator implements Comparator<ConditionPair<MonthCondition>> {
    final ConditionListPresenter presenter;

    MonthItemComparator(ConditionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(ConditionPair<MonthCondition> object, ConditionPair<MonthCondition> object2) {
        int diff = compareSeconds(object, object2);
        return diff;
    }



    /**
     * Millis are divided by 1000 before subtracting, so 1500 ms and 1900 ms both become 1 and
     * compare equal (0), while 5000 ms against 2500 ms gives 5 - 2 = 3 and puts the first pair
     * after the second.
     */
    public int compareSeconds(ConditionPair<MonthCondition> obj, ConditionPair<MonthCondition> obj2) {
        long obj1Diff = obj.getFirstEntry().getDateTime().getMillis() / 1000L;

        long obj2Diff = obj2.getFirstEntry().getDateTime().getMillis() / 1000L;

        return (int)(obj1Diff - obj2Diff);
    }
}
