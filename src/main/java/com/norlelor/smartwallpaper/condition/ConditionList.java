/*
 * Holds the entries for one condition type and answers questions about them: which items have
 * media, which are available, whether a uri is in use, and which entry belongs to an item and a
 * day or night key. A lookup that finds nothing builds a fresh entry without adding it, so callers
 * always get something to show. The create methods turn entries, or arrays of options, into
 * ConditionItem and ConditionPair objects for the condition page.
 */
package com.norlelor.smartwallpaper.condition;

import android.content.Context;
import android.net.Uri;

import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionItem;
import com.norlelor.smartwallpaper.ui.conditionpage.ConditionPair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConditionList<C extends Condition> implements Serializable {

	/**
	 * Holds the items of entries in the same order; only setEntries keeps the two lists in step.
	 */
	private List<C> items = new ArrayList<>();

	private List<ConditionEntry<C>> entries = new ArrayList<>();

	/**
	 * Counts entries whose isAvailable is false; for example, five entries of which two have
	 * missing media give 2.
	 */
	public int countUnavailable(Context context) {
		int unavailableCounter = 0;
		for (ConditionEntry entry : entries) {
			if (!entry.isAvailable(context)) {
				unavailableCounter++;
			}
		}
		return unavailableCounter;
	}

	/**
	 * Matches on item id with ==. When nothing matches it returns a new unkeyed entry that is not
	 * stored, so changes made to that entry do not reach this list.
	 */
	public ConditionEntry<C> findEntry(C item) {
		for (ConditionEntry entry : entries) {
			if (entry.getItem().getId() == item.getId()) {
				return entry;
			}
		}
		return new ConditionEntry<>(item);
	}

	/**
	 * This method always returns a valid ConditionEntry
	 */
	public ConditionEntry<C> findEntryWithKey(C item, DayNightCondition key) {
		// Entries without a key are skipped, so a keyed search never returns an unkeyed entry.
		for (ConditionEntry entry : entries) {
			if (entry.hasKey()) {
				if (entry.getKey().getId() == key.getId() && entry.getItem().getId() == item.getId()) {
					return entry;
				}
			}
		}
		return new ConditionEntry<>(item).setKey(key);
	}

	/**
	 * Copies the given entries into new lists, so later changes to the caller's list do not show
	 * up here; returns this for chaining.
	 */
	public ConditionList<C> setEntries(List<ConditionEntry<C>> entries) {
		this.entries = new ArrayList<>();
		items = new ArrayList<>();

		for (ConditionEntry entry : entries) {
			this.entries.add(entry);
			items.add((C) entry.getItem());
		}
		return this;
	}

	public List<C> getConditionedItems() {
		List<C> conditionedItems = new ArrayList<>();
		for (ConditionEntry entry : entries) {
			if (entry.hasCondition()) {
				conditionedItems.add((C) entry.getItem());
			}
		}
		return conditionedItems;
	}

	public List<ConditionItem<C>> createConditionItems(Context context, Media media) {
		return createFilteredConditionItems(context, media, null);
	}

	public List<ConditionItem<C>> createFilteredConditionItems(Context context, Media media, ConditionFilter<C> conditionFilter) {
		List<ConditionItem<C>> conditionItems = new ArrayList<>();
		for (ConditionEntry<C> entry : entries) {
			// entries matched by the filter are left out
			if (conditionFilter != null && conditionFilter.accepts(entry)) continue;
			conditionItems.add(new ConditionItem<>(context, media, entry));
		}
		return conditionItems;
	}

	/**
	 * Builds one pair per option, in array order, with the DAY entry first and the NIGHT entry
	 * second, each found by findEntryWithKey.
	 */
	public List<ConditionPair<C>> createPairedConditionItems(Context context, C[] conditionOptions, Media media) {
		List<ConditionPair<C>> conditionPairs = new ArrayList<>();
		for (C option : conditionOptions) {
			conditionPairs.add(new ConditionPair<>(context, media, findEntryWithKey(option, DayNightCondition.DAY), findEntryWithKey(option, DayNightCondition.NIGHT)));
		}
		return conditionPairs;
	}

	public boolean containsUri(Uri imageUri) {
		for (ConditionEntry<C> entry : entries) {
			// Compares the string forms of the uris, so two Uri objects with the same text match.
			if (entry.getCondition().getUri().toString().equals(imageUri.toString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the live list: changes to it affect this object but leave items unchanged.
	 */
	public List<ConditionEntry<C>> getEntries() {
		return entries;
	}

	public List<C> getAvailableItems(Context context) {
		List<C> availableItems = new ArrayList<>();
		for (ConditionEntry entry : entries) {
			if (entry.isAvailable(context)) {
				availableItems.add((C) entry.getItem());
			}
		}
		return availableItems;
	}

	public List<C> getItems() {
		return items;
	}

}
