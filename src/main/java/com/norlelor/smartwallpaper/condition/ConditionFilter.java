/*
 * A predicate over entries; ConditionList drops every entry for which accepts returns true.
 */
package com.norlelor.smartwallpaper.condition;

import com.norlelor.smartwallpaper.model.Condition;

public interface ConditionFilter<C extends Condition> {

	boolean accepts(ConditionEntry<C> conditionEntry);

}
