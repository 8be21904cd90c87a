/*
 * Turns wallpaper selections and Unsplash photos into ContentValues rows keyed by the table column
 * constants. Each selection method starts from baseValues, which fills the shared image columns,
 * and then adds one or two condition-specific values in param_1 and param_2. Which method to call
 * depends on the selection's condition type. unsplashPhotoValues and nameValues build rows for
 * other tables and do not use baseValues.
 */
package com.norlelor.smartwallpaper.database2;

import android.content.ContentValues;

import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.model.Weekday;
import com.norlelor.smartwallpaper.remote.unsplash2.UnsplashPhoto;
import com.norlelor.smartwallpaper.ui.picker.MediaSelection;
import com.norlelor.smartwallpaper.utils.DateUtils;

public class ValuesBuilder {

	/**
	 * Stores the weather condition id in param_1 and the selection's time id in param_2;
	 * typedIdPairValues and fixedIdPairValues store the same pair for weekday and month
	 * selections.
	 */
	public static ContentValues idPairValues(MediaSelection<Weather> media) {
		ContentValues values = baseValues(media);

		values.put(ImageTable.PL1, media.getCondition().getId());
		values.put(ImageTable.PL2, media.getTime().getId());

		return values;
	}

	/**
	 * Stores the network name in param_1 and its id in param_2, so both values come from the
	 * condition and getTime is never read.
	 */
	public static ContentValues stringIdPairValues(MediaSelection<NetworkCondition> media) {
		ContentValues values = baseValues(media);

		values.put(ImageTable.PL1, media.getCondition().getName());
		values.put(ImageTable.PL2, media.getCondition().getId());

		return values;
	}

	public static ContentValues typedIdPairValues(MediaSelection<Weekday> media) {
		ContentValues values = baseValues(media);

		values.put(ImageTable.PL1, media.getCondition().getId());
		values.put(ImageTable.PL2, media.getTime().getId());

		return values;
	}

	public static ContentValues fixedIdPairValues(MediaSelection<MonthCondition> media) {
		ContentValues values = baseValues(media);

		values.put(ImageTable.PL1, media.getCondition().getId());
		values.put(ImageTable.PL2, media.getTime().getId());

		return values;
	}

	/**
	 * Random selections carry only a condition id, so param_2 stays unset.
	 */
	public static ContentValues singleIdValues(MediaSelection<RandomCondition> media) {
		ContentValues values = baseValues(media);

		values.put(ImageTable.PL1, media.getCondition().getId());

		return values;
	}

	/**
	 * Stores the start and end as millisecond-of-day values; for example, 08:30 to 17:00 gives
	 * 30600000 and 61200000.
	 */
	public static ContentValues millisRangeValues(MediaSelection<TimeSlot> media) {
		ContentValues values = baseValues(media);

		values.put(ImageTable.PL1, media.getCondition().getStartTime().getMillisOfDay());
		values.put(ImageTable.PL2, media.getCondition().getEndTime().getMillisOfDay());

		return values;
	}

	/**
	 * For condition types with no extra parameters; only the base columns are set.
	 */
	public static <C extends Condition> ContentValues genericValues(MediaSelection<C> media) {
		ContentValues values = baseValues(media);

		return values;
	}

	/**
	 * Sets only the name column, which both the setting and the wifi tables define.
	 */
	public static ContentValues nameValues(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		return values;
	}

	/**
	 * Calls getRemoteImageDimension once for each side; created_at receives the value of
	 * createdAtMillisec.
	 */
	public static ContentValues unsplashPhotoValues(UnsplashPhoto item) {
		ContentValues values = new ContentValues();
		values.put(UnsplashRemoteImageTable.WIDTH, item.getRemoteImageDimension().width);
		values.put(UnsplashRemoteImageTable.HEIGHT, item.getRemoteImageDimension().height);
		values.put(UnsplashRemoteImageTable.UNSPLASH_IMAGE_STRING_ID, item.unsplashImageStringId);
		values.put(UnsplashRemoteImageTable.AUTHOR, item.author);
		values.put(UnsplashRemoteImageTable.AUTHOR_URL, item.authorUrl);
		values.put(UnsplashRemoteImageTable.CREATED_AT, item.createdAtMillisec);

		values.put(UnsplashRemoteImageTable.IMG_URL_FULL, item.imageFullSizeUrl);
		values.put(UnsplashRemoteImageTable.IMG_URL_THUMB, item.imageThumbUrl);
		values.put(UnsplashRemoteImageTable.OPT1, item.imageDownloadUrl);
		return values;
	}

	/**
	 * Each call stamps a fresh last-update time and an empty filename, and sets is_default to 1
	 * for condition-based selections. The photo check decides both the source type and whether the
	 * author columns are filled. The uri's string form is written in every case, so the selection
	 * must carry a non-null uri.
	 */
	private static <C extends Condition> ContentValues baseValues(MediaSelection<C> media) {
		ContentValues values = new ContentValues();
		values.put(ImageTable.TYPE_ID, media.getConditionType().getId());
		values.put(ImageTable.IS_DEFAULT, media.isConditionBased() ? 1 : 0);
		values.put(ImageTable.TIME_LAST_UPDATE, DateUtils.getCurrentMillis());
		values.put(ImageTable.FILENAME, "");
		if (media.getPhoto() != null) {
			values.put(ImageTable.OPT5, 2);
			values.put(ImageTable.OPT6, media.getPhoto().author);
			values.put(ImageTable.OPT7, media.getPhoto().authorUrl);
		} else {
			values.put(ImageTable.OPT5, 0);
		}

		values.put(ImageTable.OPT1, media.getUri().toString());

		return values;
	}

}
