/*
 * Holds the condition-media pairs of one wallpaper group, together with a list of their main
 * conditions; setValues rebuilds both at once. Lookups scan the pairs in order and, when nothing
 * matches, return a new empty pair for the requested condition, so UI code always gets a pair to
 * bind. The row builders wrap pairs into single or day-and-night list rows. The remaining queries
 * filter or count pairs by whether their media is selected and present on disk.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import android.content.Context;
import android.net.Uri;

import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.data.model.image.Media;
import com.norlelor.smartwallpaper.ui.conditionpage.ListRowConditionDayAndNight;
import com.norlelor.smartwallpaper.ui.conditionpage.ListRowConditionSingle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConditionMediaPairGroup<C extends Condition> implements Serializable {

    /**
     * Kept in step with conditions: while both are built only by setValues, index i of each list
     * refers to the same pair.
     */
    private List<ConditionMediaPair<C>> conditionsPairs = new ArrayList<>();
    private List<C> conditions = new ArrayList<>();

    /**
     * Compares the URIs' string forms, so a match needs identical text; returns on the first
     * match.
     */
    public boolean containMediaWithUri(Uri mediaUri) {
        for (ConditionMediaPair<C> conditionMediaPair : conditionsPairs) {
            if (conditionMediaPair
                    .getMedia()
                    .getMediaUri()
                    .toString().equals(mediaUri.toString())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks the caller's conditions array rather than the group's pairs. It produces one row per
     * condition, holding a Day and a Night pair that are each either stored or newly made empty.
     */
    public List<ListRowConditionDayAndNight<C>> getConditionListRowDayAndNight(Context context, C[] conditions, Media galleryMedia) {
        List<ListRowConditionDayAndNight<C>> listRowsCondition = new ArrayList<>();

        for (Condition condition : conditions) {
            listRowsCondition.add(new ListRowConditionDayAndNight(
                    context,
                    galleryMedia,
                    getConditionMediaPairOrEmpty(
                            (C) condition,
                            DayOrNight.Day),
                    getConditionMediaPairOrEmpty(
                            (C) condition,
                            DayOrNight.Night)));
        }

        return listRowsCondition;
    }

    public List<ListRowConditionSingle<C>> getConditionListRowSingle(Context context, Media galleryMedia) {
        return getConditionListRowSingle(context, galleryMedia, null);
    }

    /**
     * Rows follow the order of the stored pairs. A null iterator keeps every pair; otherwise pairs
     * for which shouldExclude returns true are skipped.
     */
    public List<ListRowConditionSingle<C>> getConditionListRowSingle(Context context, Media galleryMedia, ConditionListRowSingleIterator<C> listRowSingleIterator) {
        List<ListRowConditionSingle<C>> listRowsCondition = new ArrayList<>();

        for (ConditionMediaPair<C> conditionMediaPair : conditionsPairs) {

            if (listRowSingleIterator != null && listRowSingleIterator.shouldExclude(conditionMediaPair)) {
                continue;
            }

            listRowsCondition.add(new ListRowConditionSingle<>(
                    context,
                    galleryMedia,
                    conditionMediaPair));
        }

        return listRowsCondition;
    }

    public List<ConditionMediaPair<C>> getConditionMediaPairList() {
        // Returns the list itself, so a caller's changes show up in the group until the next
        // setValues replaces it.
        return conditionsPairs;
    }

    /**
     * Matches on condition code only, so a pair with a day or night second condition also matches,
     * and the first such pair in list order wins. The empty result is not added to the group.
     */
    public ConditionMediaPair<C> getConditionMediaPairOrEmpty(C condition) {
        for (ConditionMediaPair<C> conditionMediaPair : conditionsPairs) {

            if (conditionMediaPair.getMainCondition().getCode() == condition.getCode()) {
                return conditionMediaPair;
            }
        }

        return new ConditionMediaPair<C>(condition);
    }

    public ConditionMediaPair<C> getConditionMediaPairOrEmpty(C condition, DayOrNight nightOrDay) {
        for (ConditionMediaPair<C> conditionMediaPair : conditionsPairs) {

            // Pairs without a second condition are skipped, so a plain pair with the same code
            // never fills a day or night slot.
            if (conditionMediaPair.hasSecondConditionDayOrNight()) {

                if (conditionMediaPair.getSecondConditionDayOrNight().getCode() == nightOrDay.getCode() &&
                        conditionMediaPair.getMainCondition().getCode() == condition.getCode()) {
                    return conditionMediaPair;
                }
            }

        }

        // The new pair carries the requested day or night so the row can tell which slot it fills;
        // it is not stored in the group.
        return new ConditionMediaPair<>(condition).addSecondCondition(nightOrDay);
    }

    public List<C> getConditionsList() {
        return conditions;
    }

    public List<C> getConditionsListWithValidMediaFile(Context context) {
        List<C> list = new ArrayList<>();

        for (ConditionMediaPair<C> conditionMediaPair : conditionsPairs) {
            if (conditionMediaPair.haveValidMediaFile(context)) {
                list.add(conditionMediaPair.getMainCondition());
            }
        }

        return list;
    }

    public List<C> getConditionsWithValidMediaSelected() {
        List<C> list = new ArrayList<>();

        for (ConditionMediaPair<C> conditionMediaPair : conditionsPairs) {
            if (conditionMediaPair.haveValidMediaSelected()) {
                list.add(conditionMediaPair.getMainCondition());
            }
        }

        return list;
    }

    /**
     * A pair is counted exactly when haveValidMediaFile returns false for it.
     */
    public int getCountMediaWitMissingFiles(Context context) {
        int counter = 0;

        for (ConditionMediaPair<C> conditionMediaPair : conditionsPairs) {
            if (!conditionMediaPair.haveValidMediaFile(context)) {
                counter++;
            }
        }

        return counter;
    }

    public ConditionMediaPairGroup<C> setValues(List<ConditionMediaPair<C>> values) {
        // Fresh lists are made, so lists handed out earlier stop reflecting the group. For three
        // pairs passed in, conditions gets their three main conditions in the same order,
        // duplicates included.
        this.conditionsPairs = new ArrayList<>();
        this.conditions = new ArrayList<>();

        for (ConditionMediaPair<C> imageCondition : values) {
            conditionsPairs.add(imageCondition);
            conditions.add(imageCondition.getMainCondition());
        }

        return this;
    }

    /**
     * Lets getConditionListRowSingle drop pairs from the rows it builds.
     */
    public interface ConditionListRowSingleIterator<C extends Condition> {
        boolean shouldExclude(ConditionMediaPair<C> conditionMediaPair);
    }
}
