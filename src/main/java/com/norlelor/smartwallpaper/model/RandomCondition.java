/*
 * Picks which of the user's random-mode conditions to show, and keeps that choice until the
 * configured interval passes. choose either keeps the last used condition or calls pick. pick
 * avoids the last used id and the most recent entries of a five-id history kept in preferences,
 * shuffles the rest and records the winner. The last used id and its time slot live in the
 * settings store, and describeTimeLeft turns the time left in the slot into a label. A random
 * frequency of 0 turns off both the interval check and the countdown.
 */
package com.norlelor.smartwallpaper.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.R;
import com.norlelor.smartwallpaper.utils.DateUtils;
import com.norlelor.smartwallpaper.utils.PrefsStore;
import com.norlelor.smartwallpaper.ui.preference.IntervalOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Condition for Random changes
 */
public class RandomCondition extends Condition {

    /**
     * The empty text label makes getLabel return an empty string, not null.
     */
    protected RandomCondition(long id) {
        super(ConditionType.RANDOM, id, "");
    }

    public static RandomCondition of(long id) {
        return new RandomCondition(id);
    }

    public static RandomCondition fromCursor(Cursor cursor) {

        return of(
                cursor.getLong(
                        cursor.getColumnIndex("param_1")));
    }

    public static RandomCondition pickRandom(List<RandomCondition> conditions) {
        // Resetting the stored slot to 0 makes the distance from now the full epoch time, so
        // isIntervalElapsed treats the interval as passed unless the spacing is larger, and
        // describeTimeLeft gets a negative remainder and returns null.
        App.getInstance().getDataManager().setLastRandomConditionTime(0L);
        return pick(conditions);
    }

    @SuppressLint("DefaultLocale")
    private static String formatRemaining(Context context, long millis) {
        try {
             boolean is1H = App.getInstance().getDataManager().getRandomFrequency() == 0;
            if (is1H || millis <= 0) {
                return null;
            }

            final long MILLIS_PER_HOUR = 60 * 60 * 1000;

            // Less than one hour left
            if (millis < MILLIS_PER_HOUR) {
                if (millis < 60 * 1000) { // Less than a minute
                    return context.getString(R.string.change_in_less_1);
                }
                // Minutes are taken modulo 60, which below an hour equals the full minute count;
                // 2,700,000 ms gives 45.
                return String.format(
                        context.getString(R.string.change_in_mm),
                        String.valueOf(
                                TimeUnit.MILLISECONDS.toMinutes(millis) %
                                        TimeUnit.HOURS.toMinutes(1)));
            }

            return String.format(
                    context.getString(R.string.change_in_hh_mm),
                    String.valueOf(TimeUnit.MILLISECONDS.toHours(millis)),
                    String.valueOf(
                            TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)));
        }catch (Exception e){
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e);
            AnalyticsLogger.logEvent("RandomCondition-Exception",  "Millisec:" + millis + "-" +e.getMessage());
            return "";
        }

    }

    /**
     * Reads the '#'-separated id history, newest first, skips entries that are not all digits and
     * stops once size ids are collected; an empty or missing history gives an empty list.
     */
    private static List<RandomCondition> loadHistory(int size) {
        String history = PrefsStore.getString(
                App.getInstance().getApplicationContext(),
                "random_used_histry",
                "");
        List<RandomCondition> list = new ArrayList<>();

        if (!TextUtils.isEmpty(history)) {
            List<String> ids = Arrays.asList(history.split("#"));
            for (String id : ids) {
                if (TextUtils.isDigitsOnly(id)) {
                    list.add(RandomCondition.of(Long.parseLong(id)));
                    if (list.size() >= size) {
                        return list;
                    }
                }
            }
        }

        return list;
    }

    private static void setLastUsed(RandomCondition condition) {
        App.getInstance().getDataManager()
                .setRandomCondition(condition);
    }

    /**
     * Keeps the last used condition while the interval runs and the list still offers it; once the
     * interval elapses, or when it is absent from the list, picks a new one.
     */
    public static RandomCondition choose(List<RandomCondition> conditions) {
        if (isIntervalElapsed()) {
            return pick(conditions);
        }
        RandomCondition lastUsed = findLastUsed(conditions);
        if (lastUsed != null && conditions.contains(lastUsed)) {
            return lastUsed;
        }

        return pick(conditions);
    }

    /**
     * Time left is the spacing minus the distance from the stored slot, taken with abs so a slot
     * in the future counts like one in the past. Example: spacing 10,800,000 ms and 4,800,000 ms
     * since the slot leave 6,000,000 ms.
     */
    public static String describeTimeLeft(Context context) {

        long timeSlot = getTimeSlot();
        long currentTime = DateUtils.getCurrentMillis();

        long delta = Math.abs(currentTime - timeSlot);

        return formatRemaining(
                context,
                getSpacing() - delta);
    }

    /**
     * Puts the new id in front of up to five stored ids and drops the oldest past five; stored
     * 7#3#9 with new id 4 becomes 4#7#3#9.
     */
    private static void recordHistory(RandomCondition condition) {
        final int size = 5;
        List<Long> ids = new ArrayList<>();

        for (RandomCondition previous : loadHistory(size)) {
            ids.add(previous.getId());
        }
        ids.add(0, condition.getId());
        if (ids.size() > size) {
            ids.remove(ids.size() - 1);
        }

        if (!ids.isEmpty()) {
            PrefsStore.putString(
                    App.getInstance().getApplicationContext(),
                    "random_used_histry",
                    TextUtils.join("#", ids));
        } else {
            PrefsStore.putString(
                    App.getInstance().getApplicationContext(),
                    "random_used_histry",
                    "");
        }
    }


    public static RandomCondition none() {
        return new RandomCondition(-1);
    }

    /**
     * Changes the given list by removing the last used and recent ids and then shuffling it, so
     * callers must pass a modifiable list they do not need unchanged; an empty list gives null.
     */
    private static RandomCondition pick(List<RandomCondition> conditions) {
        if (conditions.isEmpty()) {
            return null;
        }

        RandomCondition condition;
        RandomCondition lastUsed = findLastUsed(conditions);

        if (lastUsed != null) {
            // The last used condition is removed only while another choice remains, so a single
            // condition is picked again.
            if (conditions.size() > 1) {
                conditions.remove(lastUsed);
            }

            if (conditions.size() <= 0) {
                return null;
            }
        }

        // Avoids up to three recent ids, fewer for short lists. Example: [A,B,C] with A last used
        // leaves [B,C], so one history id is read, and it is removed if present because 2 is more
        // than 1.
        List<RandomCondition> notRecent = loadHistory(conditions.size() <= 3 ?
                conditions.size() - 1 :
                3);

        // Recent ids are removed only while the list is longer than the history read, so a list of
        // distinct conditions cannot be emptied.
        if (conditions.size() > notRecent.size()) {
            conditions.removeAll(notRecent);
        }

        Collections.shuffle(conditions);
        condition = conditions.get(0);
        // The winner is stored as last used first and then added to the history.
        setLastUsed(condition);
        recordHistory(condition);

        return condition;
    }

    private static long getSpacing() {
        return IntervalOptions.getIntervalMillis(
                App.getInstance().getDataManager().getRandomFrequency());
    }

    private static RandomCondition findLastUsed(List<RandomCondition> conditions) {
        long lastUsedId = getLastId();
        // Builds a new instance from the stored id without checking the list and relies on id
        // equality to match entries; an id of 0 or below, such as none()'s -1, means nothing was
        // used.
        if (conditions.size() > 0 && lastUsedId > 0) {
            return RandomCondition.of(lastUsedId);
        }

        return null;
    }

    /**
     * A frequency of 0 never counts as elapsed, so choose keeps the last condition for as long as
     * the list offers it.
     */
    private static boolean isIntervalElapsed() {
        int hours = App.getInstance().getDataManager().getRandomFrequency();
        if (hours == 0) {
            return false;
        }

        return Math.abs(DateUtils.getCurrentMillis() - getTimeSlot()) > getSpacing();
    }

    private static long getLastId() {
        return App.getInstance().getDataManager().getRandomConditionId();
    }

    private static long getTimeSlot() {
        return App.getInstance().getDataManager().getLastRandomConditionTime();
    }
}
