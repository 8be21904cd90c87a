/*
 * Selects one of the saved random-image collections and keeps it until the user's change frequency
 * has elapsed. Two preferences hold the shared state: the id of the current collection and the
 * time it last changed. currentOrNew decides between reusing that id and picking a new one.
 * setNewRandomImage shuffles the caller's list, takes the first entry and records it through
 * saveConditionAsCurent, and leftToChange formats the time remaining until the next change.
 */
package com.norlelor.smartwallpaper.condition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.norlelor.lib.eventreport.GaReporter;
import com.norlelor.lib.tracking.Crash;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.ui.preference.FrequencySettingOptions;
import com.norlelor.smartwallpaper.util.Now;
import com.norlelor.smartwallpaper.util.SP;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RandomCondition extends Condition implements ConditionInterface<RandomCondition> {
    public static final String PREF_LAST_ID_RANDOM = "last_randomcondition_id";
    public static final String PREF_LAST_TIME_RANDOM = "last_randomcondition_time";

    protected RandomCondition(long conditionId) {
        // The empty description string makes getDescription return "" rather than null.
        super(ConditionType.Random, conditionId, "");
    }

    /**
     * Return the current condition or a new one depending on user current frequency settings
     * @return the current or new random condition
     */
    @Nullable
    public static RandomCondition currentOrNew(Context context, List<RandomCondition> savedRandom) {
        // A new pick happens when the period has expired, when no current id is stored (stored id
        // 0 gives null), or when the stored id is no longer in savedRandom. contains compares by
        // code, so a fromid instance matches the list entry. The result is null only when
        // savedRandom is empty.
        RandomCondition condition;
        if (isCurrentExpired(context)) {
            condition = setNewRandomImage(context, savedRandom);
        }
        else {
            condition = currentRandomCondition(context, savedRandom);
            if (condition != null) {
                if (!savedRandom.contains(condition)) {
                    condition = setNewRandomImage(context, savedRandom);
                }
            }
            else {
                condition = setNewRandomImage(context, savedRandom);
            }
        }
        return  condition;
    }

    @Nullable
    public static RandomCondition forceNewRandomImage(Context context, List<RandomCondition> unsplashImageCollections) {
        // Setting the last-change time to 0 makes isCurrentExpired true from now on unless a new
        // id is saved. If the list holds only the current collection, the same id is picked, the
        // time is not updated, and it stays 0.
        SP.saveLong(context, RandomCondition.PREF_LAST_TIME_RANDOM, 0);
        return setNewRandomImage(context, unsplashImageCollections);
    }

    @SuppressLint("DefaultLocale")
    private static String formatMillisec(Context context, long duration) {
        String format = "";
        try {
            if (duration < 60 * 60 * 1000) {
                format = String.format(context.getString(R.string.change_in_mm),
                        TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1));
            }
            else {
                format = String.format(context.getString(R.string.change_in_hh_mm),
                        TimeUnit.MILLISECONDS.toHours(duration),
                        TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Crash.report(e);
            GaReporter.anomaly("RandomCondition-Exception", "Millisec:" + duration + "-" + e.getMessage());
        }
        return format;
    }

    public static RandomCondition fromCursor(Cursor cursor) {
        // The collection id is read from "param_1".
        long unsplashImageCollectionId = cursor.getLong(cursor.getColumnIndex("param_1"));

        return fromid(unsplashImageCollectionId);
    }

    public static RandomCondition fromid(long unsplashImageCollectionId) {
        // Creates a new instance on each call; list lookups still work because equality uses the
        // code.
        return new RandomCondition(unsplashImageCollectionId);
    }

    private static long getChangeFrequencyInMillisec(Context context) {
        String changeRandomFrequencyKey = "rendom_frequency";
        // The setting is read under the key exactly as spelled here, defaulting to "1"; a stored
        // value that is not an integer makes parseInt throw NumberFormatException.
        int randomFrequencyOption = Integer.parseInt(App.getInstance().getSettings().get(changeRandomFrequencyKey, "1").getValue());
        return FrequencySettingOptions.getMillisecFromOption(randomFrequencyOption);
    }

    private static long getCurrentConditionId(Context context) {
       return SP.loadLong(context, PREF_LAST_ID_RANDOM, 0);
    }

    private static long getLastTimeConditionChanged(Context context) {
        return SP.loadLong(context, PREF_LAST_TIME_RANDOM, 0);
    }

    @Nullable
    private static RandomCondition currentRandomCondition(Context context, List<RandomCondition> savedRandom) {
        long currentContidionId = getCurrentConditionId(context);

        // Returns null when the list is empty or no id is stored (default 0); it does not check
        // that the id is in the list, which is left to callers.
        return savedRandom.size() > 0 && currentContidionId > 0
                ? fromid(currentContidionId)
                : null;
    }

    private static boolean isCurrentExpired(Context context) {
        final long changeFrequencyInMillisec = getChangeFrequencyInMillisec(context);
        final long timeElapsedSinceLastChange = Now.getMillis() - getLastTimeConditionChanged(context);
        // Math.abs also counts a stored time in the future by its size. Example: with a frequency
        // of 3,600,000 ms and a change 4,000,000 ms ago, the period has expired. A stored time of
        // 0 gives an elapsed value equal to the current epoch millis, which exceeds any frequency.
        boolean expired = Math.abs(timeElapsedSinceLastChange) > changeFrequencyInMillisec;
        return expired;
    }

    public static String leftToChange(Context context) {
        long changeFrequencyInMillisec = getChangeFrequencyInMillisec(context);
        long timeElapsedSinceLastChange = Math.abs(Now.getMillis() - getLastTimeConditionChanged(context));
        // Becomes negative once the period is overdue.
        long left = changeFrequencyInMillisec - timeElapsedSinceLastChange;
        String timeLeft = formatMillisec(context, left);
        return timeLeft;
    }

    public static RandomCondition placeholder() {
        // Its code of -1 can never come back from currentRandomCondition, which requires a stored
        // id above 0.
        return new RandomCondition(-1);
    }

    @Nullable
    private static RandomCondition setNewRandomImage(Context context, List<RandomCondition> savedRandom) {
        // Mutates the caller's list: the current entry is removed when there are at least two, so
        // the next pick differs, and the list is then shuffled in place. Example: [A, B, C] with B
        // current becomes a shuffle of [A, C]. With [B] alone, B stays and is picked again.
        RandomCondition randomCondition = null;
        if (savedRandom.size() > 0) {
            RandomCondition currentCondition = currentRandomCondition(context, savedRandom);
            if (currentCondition != null) {
                if (savedRandom.size() > 1) {
                    savedRandom.remove(currentCondition);
                }
                if (savedRandom.size() <= 0) {
                    return randomCondition;
                }
            }
            Collections.shuffle(savedRandom);
            randomCondition = savedRandom.get(0);
            saveConditionAsCurent(context, randomCondition);
        }

        return randomCondition;
    }

    /**
     * The timestamp is updated only when the id actually changes, so picking the same collection
     * again does not restart the period.
     */
    private static void saveConditionAsCurent(Context context, RandomCondition condition) {
        long currentContidionId = getCurrentConditionId(context);
        SP.saveLong(context, PREF_LAST_ID_RANDOM, condition.getCode());
        if (condition.getCode() != currentContidionId) {
            SP.saveLong(context, PREF_LAST_TIME_RANDOM, Now.getMillis());
        }
    }
}
