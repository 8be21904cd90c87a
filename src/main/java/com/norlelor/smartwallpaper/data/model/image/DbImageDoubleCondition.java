/*
 * Image record that adds a second, day-or-night condition to the main one. Subclasses pass every
 * field through the long constructor, because DbImage's builder-based constructor carries only the
 * main condition.
 */
package com.norlelor.smartwallpaper.data.model.image;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.wallpaper.WallpaperType;

public class DbImageDoubleCondition< CT1 extends Condition, CT2 extends DayOrNight > extends DbImage< CT1 > {

	private final CT2 secondCondition;

	public DbImageDoubleCondition( long rowId, WallpaperType type, boolean isDefault, String fileName, CT1 mainCondition, CT2 secondCondition ) {
		super( rowId, type, isDefault, fileName, mainCondition );
		this.secondCondition = secondCondition;
	}

	public CT2 getSecondCondition() {
		return secondCondition;
	}

}
