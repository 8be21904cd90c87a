/*
 * Holds the wallpaper type rows and finds the one marked selected.
 */
package com.norlelor.smartwallpaper.data.model;

import java.util.List;

public class DbWallpaperTypeList {

	private List< DbWallpaperType > mList;

	public DbWallpaperTypeList( List< DbWallpaperType > list ) {
		mList = list;
	}

	public List< DbWallpaperType > getList() {
		return mList;
	}

	/**
	 * Scans in list order and returns the first selected item. It returns null when nothing is
	 * selected or the list is empty, and ignores any later selected items.
	 */
	public DbWallpaperType getSelectedItem() {
		DbWallpaperType selectedItem = null;
		for ( DbWallpaperType item : getList() ) {
			if ( item.isSelected() ) {
				selectedItem = item;
				break;
			}
		}
		return selectedItem;
	}

}
