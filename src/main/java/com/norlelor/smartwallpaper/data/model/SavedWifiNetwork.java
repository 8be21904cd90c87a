/*
 * Immutable, serializable pair of a saved Wi-Fi network's id and SSID, built from a database
 * cursor row.
 */
package com.norlelor.smartwallpaper.data.model;

import android.database.Cursor;

import java.io.Serializable;

public class SavedWifiNetwork implements Serializable {

	private final int networkId;
	private final String name;

	private SavedWifiNetwork(final int id, final String name) {
		this.networkId = id;
		this.name = name;
	}

	public SavedWifiNetwork(Cursor result) {
		// The cursor must sit on a row that has both an id and a name column.
		this(result.getInt(result.getColumnIndex("id")),
				result.getString(result.getColumnIndex("name")));
	}

	/**
	 * @return the id
	 */
	public int getNetworkId() {
		return networkId;
	}

	/**
	 * @return the name
	 */
	public String getWifiSsid() {
		return name;
	}

}
