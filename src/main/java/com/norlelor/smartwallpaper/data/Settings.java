/*
 * Stores named string settings in the setting table and serves reads from an in-memory map of name
 * to SettingValue. Every write goes through set, which updates the row if the name already exists
 * or inserts it otherwise, then reloads the whole map from the database. Reading a missing or
 * blank setting first writes the given default, so each typed getter also saves its default on
 * first use. Booleans are stored as 1 and 0, and numbers as their decimal text.
 */
package com.norlelor.smartwallpaper.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.util.Now;

import java.util.HashMap;
import java.util.Map;

public class Settings {

	public static final String SETT_WEEKDAY_NIGHT = "weekday_night";
	public static final String SETT_WEATHER_NIGHT = "weather_night";
	public static final String SETT_MONTH_NIGHT = "month_night";

	public static final String SETT_WEEKDAY_NIGHT_TIME = "weekday_night_time";
	public static final String SETT_WEATHER_NIGHT_TIME = "weather_night_time";
	public static final String SETT_MONTH_NIGHT_TIME = "month_night_time";

	/**
	 * These strings are the stored row names; renaming one makes values already saved under it
	 * unreachable.
	 */
	public static final String SETT_RANDOM_FREQUENCY = "rendom_frequency";
	public static final String SETT_WEATHER_CHECK_FREQUENCY = "weather_check_interval";

	public static final String SETT_RANDOM_DOUBLE_TAP = "rand_double_tap";
	public static final String SETT_WEATHER_DOUBLE_TAP = "weather_double_tap";

	// App settings
	public static final String APPSETT_SCROLL_WALLPAPER_DISABLED = "appsettings_scroll_disabled";
	public static final String APPSETT_TRIPLE_TAP_ENABLED = "appsettings_triple_tap_enabled";
	/**
	 * If enabled user allowed to use the phone location, or GPS, for weather.<br>
	 * If DISABLED user is using the APPSETT_SELECTED_LOCATION just bellow
	 */
	private static final String APPSETT_LOCATION_PHONE = "appsettings_use_phone_location";

	/** Value used just if the APPSETT_LOCATION_PHONE equals to false */
	private static final String APPSETT_SELECTED_LOCATION_NAME = "appsettings_manual_selected_name";
	private static final String APPSETT_SELECTED_LOCATION_LATITUDE = "appsettings_manual_selected_latitude";
	private static final String APPSETT_SELECTED_LOCATION_LONGITUDE = "appsettings_manual_selected_longitude";

	/**
	 * Rebuilt from scratch after every write; get reads only from here, never from the table.
	 */
	private Map<String, SettingValue> mCache;
	private DB db;

	public Settings(Context context, DB db) {
		this.db = db;
		reloadCache();
	}

	private void addToDb(String name, String value) {
		db.insert("setting", getSettingContentValues(name, value));
		reloadCache();
	}

	private ContentValues getSettingContentValues(String name, String value) {
		final ContentValues toInsert = new ContentValues();
		// Both name and value must be non-null, since both are trimmed before storage.
		toInsert.put("last_change", Now.getMillis());
		toInsert.put("name", name.trim());
		toInsert.put("value", value.trim());
		return toInsert;
	}

	private synchronized void reloadCache() {
		// A new map replaces the old one, and a null cursor leaves the cache empty.
		mCache = new HashMap<String, SettingValue>();
		mCache.clear();
		final Cursor result = db.query("SELECT name, value FROM setting");
		try {
			while (result != null && result.moveToNext()) {
				SettingValue setting = new SettingValue(result.getString(0), result.getString(1));
				// If two rows share a name, the later one read overwrites the earlier in the map.
				mCache.put(result.getString(0), setting);
			}
		} finally {
			if (result != null) {
				result.close();
			}
		}
	}

	private void updateInDb(String settingName, String value) {
		db.update("setting", getSettingContentValues(settingName, value), "name = ? ",
				new String[] { settingName });
		reloadCache();
	}

	public SettingValue get(String settingName) {
		return get(settingName, "");
	}

	public SettingValue get(String settingName, String defaultValue) {
		SettingValue s = mCache.get(settingName);
		// Example: get("x", "5") with no row inserts x=5, reloads and returns that entry; a stored
		// blank value is likewise replaced by the default.
		if (s == null || s.getValue().trim().length() <= 0) {
			set(settingName, defaultValue);
			reloadCache();
			s = mCache.get(settingName);
		}

		return s;
	}

	public boolean getBoolean(String settingName, boolean defaultValue) {
		// Stored 1 gives true; any other non-empty text, such as "true", gives false.
		String val = get(settingName, defaultValue ? "1" : "0").getValue();
		return !TextUtils.isEmpty(val) ? val.equals("1") : defaultValue;
	}

	public double getDouble(String settingName, double defaultValue) {
		String val = get(settingName, String.valueOf(defaultValue)).getValue();
		if (!TextUtils.isEmpty(val)) {
			// Stored text must parse as a double; a default of 0d is written as "0.0".
			return Double.parseDouble(val);
		} else {
			return defaultValue;
		}
	}

	public int getInt(String settingName, int defaultValue) {
		String val = get(settingName, String.valueOf(defaultValue)).getValue();
		// Example: default 1 with no row stores "1" and returns 1; the stored text must be a whole
		// number for Integer.valueOf.
		return !TextUtils.isEmpty(val) ? Integer.valueOf(val) : defaultValue;
	}

	public SelectedPlace getManuallySelectedPlace() {
		// With nothing saved, this stores and returns latitude 0.0, longitude 0.0 and an empty
		// name.
		final double latitude = getDouble(APPSETT_SELECTED_LOCATION_LATITUDE, 0d);
		final double longitude = getDouble(APPSETT_SELECTED_LOCATION_LONGITUDE, 0d);
		final String name = getString(APPSETT_SELECTED_LOCATION_NAME, "");
		return new SelectedPlace(latitude, longitude, name);
	}

	public String getString(String settingName, String defaultValue) {
		String val = get(settingName, String.valueOf(defaultValue)).getValue();
		return TextUtils.isEmpty(val) ? defaultValue : val;
	}

	public boolean isAppUsingPhoneLocation() {
		return getBoolean(APPSETT_LOCATION_PHONE, true);
	}

	/**
	 * Returns true if the given condition type uses the fixed sunrise/sunset time option
	 * (stored value 1, which is also the default).
	 */
	public boolean isTypeUsingFixTimeFroSunriseSunset(ConditionType condition) {
		final String setting;

		if (condition == ConditionType.Weekday) {
			setting = SETT_WEEKDAY_NIGHT_TIME;
		} else if (condition == ConditionType.Weather) {
			setting = SETT_WEATHER_NIGHT_TIME;
		} else if (condition == ConditionType.Month) {
			setting = SETT_MONTH_NIGHT_TIME;
		} else {
			// Reached for any condition type other than Weekday, Weather and Month, including
			// null.
			throw new RuntimeException("Invalid ConditionType in Settings.isTypeUsingFixTimeFroSunriseSunset()");
		}

		// Reads through the app's shared Settings instance, not this object; with no stored value
		// it saves 1, so the fixed time is the default.
		final int time = App.getInstance().getSettings().getInt(setting, 1);

		return time == 1;
	}

	public void set(String settingName, double newValue) {
		set(settingName, String.valueOf(newValue));
	}

	public void set(String settingName, int newValue) {
		set(settingName, String.valueOf(newValue));
	}

	public void set(String settingName, Boolean newValue) {
		set(settingName, newValue ? "1" : "0");
	}

	public void set(String settingName, String newValue) {
		// Each set costs an existence query, one insert or update, and a full cache reload.
		if (db.checkRowExist("SELECT id FROM setting WHERE name = ? ;", settingName)) {
			updateInDb(settingName, newValue);
		} else {
			addToDb(settingName, newValue);
		}
	}

	public void setAppUsingPhoneLocation(boolean isUsingPhoneLocation) {
		set(APPSETT_LOCATION_PHONE, isUsingPhoneLocation);
	}

	/**
	 * Writes three separate rows, each followed by its own cache reload, with no transaction
	 * around them.
	 */
	public void setManuallySelectedPlace(SelectedPlace value) {
		set(Settings.APPSETT_SELECTED_LOCATION_LATITUDE, value.getLatitude());
		set(Settings.APPSETT_SELECTED_LOCATION_LONGITUDE, value.getLongitude());
		set(Settings.APPSETT_SELECTED_LOCATION_NAME, value.getName());
	}

	/**
	 * Returns whether the night option is enabled for the given condition type (default false).
	 */
	public boolean useTypeUsingNight(ConditionType condition) {
		final String setting;
		final boolean defaultValue = false;

		if (condition == ConditionType.Weekday) {
			setting = SETT_WEEKDAY_NIGHT;
		} else if (condition == ConditionType.Weather) {
			setting = SETT_WEATHER_NIGHT;
		} else if (condition == ConditionType.Month) {
			setting = SETT_MONTH_NIGHT;
		} else {
			throw new RuntimeException("Invalid ConditionType in Settings.useTypeUsingNight()");
		}

		// With no stored value this writes 0, so the night option starts off.
		return App.getInstance().getSettings().getBoolean(setting, defaultValue);
	}

}
