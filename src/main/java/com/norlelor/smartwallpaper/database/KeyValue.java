/*
 * Pairs a fixed key with a value string; only the value can be read back.
 */
package com.norlelor.smartwallpaper.database;

import java.io.Serializable;

public class KeyValue implements Serializable {

	private final String key;
	private String value;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

}
