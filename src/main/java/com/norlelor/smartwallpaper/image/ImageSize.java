/*
 * Deprecated size variants, each carrying a suffix string returned by getSuffix.
 */
package com.norlelor.smartwallpaper.image;

@Deprecated
public enum ImageSize {

	FullSize(""),

	Thumbnail("thu"),
	;

	private String suffix;

	ImageSize(String suffix) {
		this.suffix = suffix;
	}

	public String getSuffix() {
		return suffix;
	}
}
