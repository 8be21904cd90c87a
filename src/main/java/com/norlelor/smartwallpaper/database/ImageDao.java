/*
 * Reads and writes wallpaper rules that the app stores in one "image" table, plus saved Wi-Fi
 * names in "wifi" and fetched Unsplash photos in "unsplash_remote_image". Each rule row is told
 * apart by type_id and keyed by param_1 and param_2, for example a weekday id and a day/night id.
 * An is_default flag marks the single fallback row for a type. Every save method checks for an
 * existing row under its key first, then updates that row or inserts a new one. Condition-based
 * selections are routed to saveDefault. Time slots must not overlap an existing slot when they are
 * added.
 */
package com.norlelor.smartwallpaper.database;

import android.content.ContentValues;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.database.model.Category;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.condition.ConditionList;
import com.norlelor.smartwallpaper.database.model.media.Media;
import com.norlelor.smartwallpaper.database2.ValuesBuilder;
import com.norlelor.smartwallpaper.exception.InvaildTimeRangeException;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.model.Weekday;
import com.norlelor.smartwallpaper.network.NetworkUtils;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;

import java.util.List;

public class ImageDao extends DatabaseAccessor {

	Context context;

	public ImageDao(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Returns the stored entry, or a new unsaved entry for the given condition.
	 */
	public ConditionEntry<RandomCondition> findOrDefaultH(
			RandomCondition val) {

		ConditionEntry<RandomCondition> found = findByType(val);

		if (found == null) {
			return new ConditionEntry<RandomCondition>(val);
		}

		return found;
	}

	/**
	 * Returns the stored entry, or a new unsaved entry for the given condition.
	 */
	public ConditionEntry<NetworkCondition> findOrDefaultG(
			NetworkCondition val) {

		ConditionEntry<NetworkCondition> found = findByTypeAndName(val);

		if (found == null) {
			return new ConditionEntry<NetworkCondition>(val);
		}

		return found;
	}

	/**
	 * Moves an existing row to a new slot by overwriting param_1 and param_2 with the start and
	 * end as milliseconds of the day. The row is found by the media's row id, not by its old
	 * times.
	 */
	public void updateTimeRange(Media wallpaper, TimeSlot val) {

		int param_1 = val.getStartTime().getMillisOfDay();
		int newMillis = val.getEndTime().getMillisOfDay();

		ContentValues values = new ContentValues();
		values.put("param_1", param_1);
		values.put("param_2", newMillis);

		update("image"
				, values
				, "id = ? "
				, new String[] { String.valueOf(wallpaper.getRowId()) }
		);
	}

	/**
	 * Returns the number of rows removed; a null target removes nothing and returns 0 without
	 * touching the database.
	 */
	public int deleteById(Media target) {
		if (target == null) {
			return 0;
		}

		return delete("image"
				, "id = ? "
				, new String[] { String.valueOf(target.getRowId()) }
		);
	}

	/**
	 * Random rules are keyed by their numeric id in param_1, so only RANDOM rows with that id are
	 * removed.
	 */
	public int deleteByParam1(long val) {

		return delete("image"
				, "type_id = ?  AND param_1 = ? "
				, new String[] { String.valueOf(ConditionType.RANDOM.getId())
						, String.valueOf(val)
				}
		);
	}

	/**
	 * Network rules keep the Wi-Fi name as text in param_1, so the name is bound directly as the
	 * argument.
	 */
	public int deleteByParam1String(String val) {

		return delete("image"
				, "type_id = ?  AND param_1 = ? "
				, new String[] { String.valueOf(ConditionType.NETWORK.getId())
						, val
				}
		);
	}

	public int deleteDefaultOfType(ConditionType conditionType) {

		return delete("image"
				, "type_id = ?  AND is_default = 1 "
				, new String[] { String.valueOf(conditionType.getId()) }
		);
	}

	public int deleteByTimeRange(TimeSlot val) {

		return delete("image"
				, "type_id = ?  AND param_1 = ?  AND param_2 = ? "
				, new String[] { String.valueOf(ConditionType.TIME.getId())
						, String.valueOf(val.getStartTime().getMillisOfDay())
						, String.valueOf(val.getEndTime().getMillisOfDay())
				}
		);
	}

	/**
	 * param_2 holds the day/night id, so a rule for one half of the day is deleted without
	 * touching the other half.
	 */
	public int deleteByTypeAndParams(ConditionType type, long param_1, DayNightCondition val) {

		return delete("image"
				, "type_id = ?  AND param_1 = ?  AND param_2 = ? "
				, new String[] { String.valueOf(type.getId())
						, String.valueOf(param_1)
						, String.valueOf(val.getId())
				}
		);
	}

	/**
	 * Matches only explicit slots (is_default = 0) whose start and end millis both equal the given
	 * slot. saveI relies on this to tell an edit of an existing slot from a new one.
	 */
	public ConditionEntry<TimeSlot> findNonDefault(TimeSlot time) {

		return querySingle("SELECT * FROM image WHERE type_id = ?  AND param_1 = ?  AND param_2 = ?  AND is_default = 0 ;"
				, new ItemRowMapper(this)
				, String.valueOf(ConditionType.TIME.getId())
				, String.valueOf(time.getStartTime().getMillisOfDay())
				, String.valueOf(time.getEndTime().getMillisOfDay())
		);
	}

	/**
	 * A null condition returns null without querying, so findOrDefaultH then builds an unsaved
	 * entry from null.
	 */
	public ConditionEntry<RandomCondition> findByType(RandomCondition time) {

		if (time == null) {
			return null;
		}

		return querySingle("SELECT * FROM image WHERE type_id = ?  AND param_1 = ? ;"
				, new RandomConditionRowMapper(this)
				, String.valueOf(ConditionType.RANDOM.getId())
				, String.valueOf(time.getId())
		);
	}

	public ConditionEntry<NetworkCondition> findByTypeAndName(NetworkCondition time) {

		return querySingle("SELECT * FROM image WHERE type_id = ?  AND param_1 = ? ;"
				, new WallpaperRowMapper(this)
				, String.valueOf(ConditionType.NETWORK.getId())
				, time.getName()
		);
	}

	/**
	 * Looks up the month rule for one half of the day: param_1 is the month id and param_2 the
	 * day/night id. Null is returned when no such row exists.
	 */
	public ConditionEntry<MonthCondition> findByTypeAndParams(
			MonthCondition day,
			DayNightCondition night) {

		return querySingle("SELECT * FROM image WHERE type_id = " + (ConditionType.MONTH.getId())
						+ " AND param_1 = " + (day.getId())
						+ " AND param_2 = " + (night.getId()) + ";"
				, new FileEntryMapper(this)
		);
	}

	public ConditionEntry<Weather> findMByTypeAndParams(
			Weather day,
			DayNightCondition night) {

		return querySingle("SELECT * FROM image WHERE type_id = " + (ConditionType.WEATHER.getId())
						+ " AND param_1 = " + (day.getId())
						+ " AND param_2 = " + (night.getId()) + ";"
				, new MediaEntryMapper(this)
		);
	}

	public ConditionEntry<Weekday> findNByTypeAndParams(
			Weekday day,
			DayNightCondition night) {

		return querySingle("SELECT * FROM image WHERE type_id = " + (ConditionType.WEEKDAY.getId())
						+ " AND param_1 = " + (day.getId())
						+ " AND param_2 = " + (night.getId()) + ";"
				, new TimedConditionRowMapper(this)
		);
	}

	/**
	 * Returns the row flagged is_default = 1 for the type. saveDefault keeps at most one such row
	 * per type by updating it in place.
	 */
	public Media findDefaultOfType(ConditionType type) {
		Media wallpaper = querySingle("SELECT * FROM image WHERE type_id = " + (type.getId())
						+ " AND is_default = 1;"
				, new MediaRowMapper(this)
		);

		return wallpaper;
	}

	/**
	 * Loads every TIME row that is not the default; isOverlapping checks a new slot against this
	 * list.
	 */
	public ConditionList<TimeSlot> listNonDefaultI() {

		List<ConditionEntry<TimeSlot>> entries = queryList("SELECT * FROM image WHERE type_id = " + ConditionType.TIME.getId()
						+ " AND is_default <> 1 "
				, new ImageRowMapper(this)
		);

		return new ConditionList<TimeSlot>().setEntries(entries);
	}

	public ConditionList<Weekday> listRecentN() {

		// Only rows for day or night are listed, ordered by weekday id rather than by update time
		// as the month and weather lists are.
		List<ConditionEntry<Weekday>> entries = queryList("SELECT * FROM image WHERE type_id = " + ConditionType.WEEKDAY.getId()
						+ " AND (param_2 = " + DayNightCondition.DAY.getId()
						+ " OR param_2 = " + DayNightCondition.NIGHT.getId() + ")"
						+ " ORDER BY param_1 ASC "
				, new WallpaperRowMapper2(this)
		);

		return new ConditionList<Weekday>().setEntries(entries);
	}

	public ConditionList<MonthCondition> listRecentF() {

		List<ConditionEntry<MonthCondition>> entries = queryList("SELECT * FROM image WHERE type_id = " + ConditionType.MONTH.getId()
						+ " AND (param_2 = " + DayNightCondition.DAY.getId()
						+ " OR param_2 = " + DayNightCondition.NIGHT.getId() + ")"
						+ " ORDER BY time_last_update DESC "
				, new NightConditionRowMapper(this)
		);

		return new ConditionList<MonthCondition>().setEntries(entries);
	}

	public ConditionList<Weather> listRecentM() {

		List<ConditionEntry<Weather>> entries = queryList("SELECT * FROM image WHERE type_id = " + ConditionType.WEATHER.getId()
						+ " AND (param_2 = " + DayNightCondition.DAY.getId()
						+ " OR param_2 = " + DayNightCondition.NIGHT.getId() + ")"
						+ " ORDER BY time_last_update DESC "
				, new WeatherRowMapper(this)
		);

		return new ConditionList<Weather>().setEntries(entries);
	}

	public ConditionList<RandomCondition> listByIdH() {

		// Newest random entries come first, assuming ids grow as saveH assigns them.
		List<ConditionEntry<RandomCondition>> entries = queryList("SELECT * FROM image WHERE type_id = " + ConditionType.RANDOM.getId()
						+ " ORDER BY id DESC;"
				, new RandomConditionIdRowMapper(this)
		);

		return new ConditionList<RandomCondition>().setEntries(entries);
	}

	public ConditionList<NetworkCondition> listAllG() {

		List<ConditionEntry<NetworkCondition>> entries = queryList("SELECT * FROM image WHERE type_id = " + ConditionType.NETWORK.getId()
				, new WallpaperTypeRowMapper(this)
		);

		return new ConditionList<NetworkCondition>().setEntries(entries);
	}

	/**
	 * Condition-based selections replace the month default. Otherwise the row keyed by month and
	 * day/night is updated if found, else inserted, so each pair keeps at most one row.
	 */
	public void saveF(MediaSelection<MonthCondition> select) {

		if (select.isConditionBased()) {
			saveDefault(select);
			return;
		}

		ConditionEntry<MonthCondition> found = findByTypeAndParams(select.getCondition(), select.getTime());
		ContentValues values = ValuesBuilder.fixedIdPairValues(select);

		if (found == null) {
			insert("image", values);
		}
		else {
			update("image"
					, values
					, "type_id = ?  AND param_1 = ?  AND param_2 = ? "
					, new String[] { String.valueOf(ConditionType.MONTH.getId())
							, String.valueOf(select.getCondition().getId())
							, String.valueOf(select.getTime().getId())
					}
			);
		}
	}

	public void saveM(MediaSelection<Weather> select) {

		if (select.isConditionBased()) {
			saveDefault(select);
			return;
		}

		ConditionEntry<Weather> found = findMByTypeAndParams(select.getCondition(), select.getTime());
		ContentValues values = ValuesBuilder.idPairValues(select);

		if (found == null) {
			insert("image", values);
		}
		else {
			update("image"
					, values
					, "type_id = ?  AND param_1 = ?  AND param_2 = ? "
					, new String[] { String.valueOf(ConditionType.WEATHER.getId())
							, String.valueOf(select.getCondition().getId())
							, String.valueOf(select.getTime().getId())
					}
			);
		}
	}

	public void saveN(MediaSelection<Weekday> select) {

		if (select.isConditionBased()) {
			saveDefault(select);
			return;
		}

		ConditionEntry<Weekday> found = findNByTypeAndParams(select.getCondition(), select.getTime());
		ContentValues values = ValuesBuilder.typedIdPairValues(select);

		if (found == null) {
			insert("image", values);
		}
		else {
			update("image"
					, values
					, "type_id = ?  AND param_1 = ?  AND param_2 = ? "
					, new String[] { String.valueOf(ConditionType.WEEKDAY.getId())
							, String.valueOf(select.getCondition().getId())
							, String.valueOf(select.getTime().getId())
					}
			);
		}
	}

	/**
	 * Unlike the other save methods there is no default branch: every selection is upserted under
	 * its network name.
	 */
	public void saveG(MediaSelection<NetworkCondition> select) {
		ConditionEntry<NetworkCondition> found = findByTypeAndName(select.getCondition());
		ContentValues values = ValuesBuilder.stringIdPairValues(select);

		if (found == null) {
			insert("image", values);
		}
		else {
			update("image"
					, values
					, "type_id = ?  AND param_1 = ? "
					, new String[] { String.valueOf(ConditionType.NETWORK.getId())
							, select.getCondition().getName()
					}
			);
		}
	}

	/**
	 * Stores the selection under the next random id and returns the assigned condition.
	 */
	public RandomCondition saveH(MediaSelection<RandomCondition> select) {
		// The condition is built from the current highest random id and set on the selection
		// before its values are built, so the inserted row carries the new id.
		select.setCondition(RandomCondition.of(getDatabase()));
		insert("image", ValuesBuilder.singleIdValues(select));
		return select.getCondition();
	}

	public void saveI(MediaSelection<TimeSlot> select) throws InvaildTimeRangeException {

		if (select.isConditionBased()) {
			saveDefault(select);
			return;
		}

		// An existing row with the same start and end means an edit, which takes the update
		// branch. The overlap check below never sees the slot compared with itself.
		ConditionEntry<TimeSlot> found =
				findNonDefault(select.getCondition());

		ContentValues values = ValuesBuilder.millisRangeValues(select);

		if (found == null) {
			// Only new slots are checked. For example, adding 08:00–10:00 while 09:00–11:00 is
			// stored throws, and nothing is written.
			if (isOverlapping(select.getCondition())) {
				throw new InvaildTimeRangeException("Time is overlapping with a value already in the database " + select.getCondition());
			}

			insert("image", values);
		}
		else {
			update("image"
					, values
					, "type_id = ?  AND param_1 = ?  AND param_2 = ? "
					, new String[] { String.valueOf(ConditionType.TIME.getId())
							, String.valueOf(select.getCondition().getStartTime().getMillisOfDay())
							, String.valueOf(select.getCondition().getEndTime().getMillisOfDay())
					}
			);
		}
	}

	/**
	 * Keeps one default row per condition type: the first save inserts it, and later saves
	 * overwrite the row matching type_id and is_default = 1.
	 */
	public <C extends Condition> void saveDefault(MediaSelection<C> wallpaperSelect) {
		ConditionType conditionType = wallpaperSelect.getConditionType();

		Media defaultEntry = findDefaultOfType(conditionType);
		ContentValues values = ValuesBuilder.genericValues(wallpaperSelect);

		if (defaultEntry == null) {
			insert("image", values);
		}
		else {
			update("image"
					, values
					, "type_id = ?  AND is_default = 1 "
					, new String[] { String.valueOf(conditionType.getId())
					}
			);
		}
	}

	public List<Category> listCategories() {

		String orderBy = "name ASC";

		// Lists the saved Wi-Fi names in alphabetical order.
		List<Category> wifiList = queryList("SELECT * FROM wifi ORDER BY " + orderBy
				, new CategoryRowMapper(this));

		return wifiList;
	}

	/**
	 * Copies the device's configured Wi-Fi names into the wifi table. The list is returned exactly
	 * as the system gave it; when it is null nothing is saved and null is returned.
	 */
	public List<WifiConfiguration> saveConfiguredNetworks(Context context) {

		Logger.logInfo("** WiFi START");

		WifiManager mgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> list = mgr.getConfiguredNetworks();

		if (list != null) {
			for (WifiConfiguration each : list) {
				saveWifiConfiguration(each);
			}
		}

		Logger.logInfo("** WiFi END");

		return list;
	}

	public void saveWifiConfiguration(WifiConfiguration wifi) {

		// Entries without an SSID are skipped, since the name is the only key stored.
		if (wifi == null || wifi.SSID == null) {
			return;
		}

		// The SSID is normalised before lookup so the same network always maps to the same name
		// row.
		String name = NetworkUtils.cleanSsid(wifi.SSID);

		// Upsert by name keeps each network at most once in the wifi table.
		boolean exists = exists("SELECT id FROM wifi WHERE name = ?;", name);

		ContentValues values = ValuesBuilder.nameValues(name);

		if (!exists) {
			insert("wifi", values);
		}
		else {
			update("wifi"
					, values
					, "name = ? "
					, new String[] { String.valueOf(name) }
			);
		}
	}

	/**
	 * Linear scan over all stored non-default slots; the first overlap found ends it with true.
	 */
	public boolean isOverlapping(TimeSlot val) {
		for (ConditionEntry<TimeSlot> each : listNonDefaultI().getEntries()) {
			if (each.getItem().overlapsWith(val)) {
				return true;
			}
		}

		return false;
	}


	public void saveUnsplashPhotos(List<UnsplashPhoto> photos) {

		// All photos are written in one transaction, so a failure partway through does not leave a
		// partial batch.
		runInTransaction(new UnsplashSaveTask(this, photos));
	}

	public List<UnsplashPhoto> listUnsplashPhotos() {
		return queryList("SELECT *  FROM unsplash_remote_image ORDER BY created_at DESC;"
							, new UnsplashPhotoMapper((this))
		);
	}

	public boolean existsUnsplashPhoto(UnsplashPhoto target) {
		// Photos are matched by their Unsplash string id, not by the local row id.
		return exists("SELECT id FROM unsplash_remote_image WHERE unsplash_image_string_id = ?;"
				, target.unsplashImageStringId
		);
	}

	/**
	 * Highest numeric param_1 among the random entries.
	 */
	public long getDatabase() {
		// The CAST makes MAX compare numbers, so with stored values "9" and "10" the result is 10
		// rather than the text maximum "9".
		return querySingle("SELECT MAX( CAST(param_1 AS Int) ) FROM image WHERE type_id = ? ;"
						, new NextIdMapper(this)
						, String.valueOf(ConditionType.RANDOM.getId())
		);
	}

	public boolean isDefault(Media target) {
		if (target == null) {
			return false;
		}

		// A missing row or a null result counts as not default; only the value 1 yields true.
		Integer defaultValue = querySingle("SELECT is_default FROM image WHERE id = ?;"
				, new CountMapper(this)
				, String.valueOf(target.getRowId())
		);

		return (defaultValue != null && defaultValue == 1);
	}

	/**
	 * Returns the row count for the type, -1 for a null type, and -2 when the query yields no list
	 * at all.
	 */
	public int countByType(ConditionType type) {
		if (type == null) {
			return -1;
		}

		List<Integer> hits = queryList("SELECT id FROM image WHERE type_id = ?"
				, new IntegerRowMapper(this)
				, String.valueOf(type.getId())
		);

		if (hits == null) {
			return -2;
		}

		return hits.size();
	}

}
