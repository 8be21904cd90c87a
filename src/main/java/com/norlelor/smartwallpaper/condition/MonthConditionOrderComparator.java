/*
 * Orders month conditions chronologically by their month date-time, comparing whole seconds, so
 * two times less than a second apart within the same second compare as equal.
 */
package com.norlelor.smartwallpaper.condition;

import java.util.Comparator;

public class MonthConditionOrderComparator implements Comparator< MonthCondition > {

	@Override
	public int compare( MonthCondition condition, MonthCondition otherCondition ) {
		return (int) (condition.getMonthDateTime().getMillis() / 1000 - otherCondition.getMonthDateTime().getMillis() / 1000);
	}

}
