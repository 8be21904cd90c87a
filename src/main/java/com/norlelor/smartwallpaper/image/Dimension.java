/*
 * A mutable width and height pair with value equality, used for image and view sizes. isValid
 * accepts null input and requires both sides to be positive.
 */
package com.norlelor.smartwallpaper.image;

import java.io.Serializable;

public class Dimension implements Serializable {
	public int width;
	public int height;

	public Dimension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static boolean isValid(Dimension targetSize) {
		return targetSize != null && targetSize.height > 0 && targetSize.width > 0;
	}

	/**
	 * Strictly taller than wide, so a square counts as landscape and prints as H.
	 */
	public boolean isPortrait() {
		return height > width;
	}

	public String toSizeString() {
		return width + "x" + height;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Dimension that = (Dimension) o;

		if (width != that.width)
			return false;
		return height == that.height;

	}

	/**
	 * For example, 3x4 hashes to 31*3+4 = 97. The fields are public, so changing them while the
	 * object sits in a hash set changes its hash.
	 */
	@Override
	public int hashCode() {
		int result = width;
		result = 31 * result + height;
		return result;
	}

	@Override
	public String toString() {
		String orientation = "" + ((isPortrait()) ? "V" : "H");
		return "Dimension{" +
				width + "x" + height +
				'}' + "-" + orientation;
	}
}
