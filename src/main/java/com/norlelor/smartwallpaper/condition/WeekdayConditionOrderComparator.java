/*
 * Orders weekday conditions by their next occurrence, soonest first, using the difference between
 * their epoch milliseconds.
 */
package com.norlelor.smartwallpaper.condition;

import java.util.Comparator;

public class WeekdayConditionOrderComparator implements Comparator< WeekdayCondition > {

	@Override
	public int compare( WeekdayCondition condition, WeekdayCondition otherCondition ) {
		return (int) (condition.getNextDateTime().getMillis() - otherCondition.getNextDateTime().getMillis());
	}

}
