/*
 * Orders time conditions by their start time of day, earliest first, using the difference between
 * their millisecond-of-day values.
 */
package com.norlelor.smartwallpaper.condition;

import java.util.Comparator;

public class TimeConditionOrderComparator implements Comparator< TimeCondition > {

	@Override
	public int compare( TimeCondition condition, TimeCondition otherCondition ) {
		return condition.getStart().getMillisOfDay() - otherCondition.getStart().getMillisOfDay();
	}

}
