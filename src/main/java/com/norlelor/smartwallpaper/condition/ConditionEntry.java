/*
 * Pairs a condition item with the media chosen for it, an optional day or night key and a mark
 * flag; ConditionList stores and searches these entries. Setters return the entry so that calls
 * chain. Availability depends only on whether the attached media has a uri and passes its exists2
 * check.
 */
package com.norlelor.smartwallpaper.condition;

import android.content.Context;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.DayNightCondition;

import java.io.Serializable;

public class ConditionEntry<C extends Condition> implements Serializable {

	private C item;

	/**
	 * Null when the item has no media yet; hasCondition and isConditionActive both treat null as
	 * false.
	 */
	private Media condition;

	private boolean marked;

	private DayNightCondition key;

	public ConditionEntry(C item) {
		this.item = item;
	}

	public ConditionEntry(Media condition, C item) {
		this.condition = condition;
		this.item = item;
	}

	public Media getCondition() {
		return condition;
	}

	public ConditionEntry<C> setKey(DayNightCondition key) {
		this.key = key;
		return this;
	}

	/**
	 * True when there is no media or no uri; otherwise the result of exists2.
	 */
	public boolean isAvailable(Context context) {
		return !(hasCondition() && !condition.exists2(context));
	}

	public C getItem() {
		return item;
	}

	public boolean isMarked() {
		return marked;
	}

	public ConditionEntry<C> mark() {
		marked = true;
		return this;
	}

	public boolean hasCondition() {
		return condition != null && condition.getUri() != null;
	}

	public boolean isConditionActive() {
		return condition != null && condition.isFileReadable();
	}

	public DayNightCondition getKey() {
		return key;
	}

	public boolean hasKey() {
		return key != null;
	}
}
