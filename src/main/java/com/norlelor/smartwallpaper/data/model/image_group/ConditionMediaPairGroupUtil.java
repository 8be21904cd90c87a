/*
 * Linear lookups over a list of pairs for the condition that matches an id, a Wi-Fi SSID or a time
 * of day. Each returns the first match in list order, or null when none matches, so callers must
 * handle null. Unlike the group's lookups, nothing here makes an empty pair.
 */
package com.norlelor.smartwallpaper.data.model.image_group;

import com.norlelor.smartwallpaper.condition.NetworkCondition;
import com.norlelor.smartwallpaper.condition.RandomCondition;
import com.norlelor.smartwallpaper.condition.TimeCondition;

import java.util.List;

import org.joda.time.LocalTime;

public class ConditionMediaPairGroupUtil {

    public static ConditionMediaPair<RandomCondition> getCmpFromId(List<ConditionMediaPair<RandomCondition>> conditionMediaPairGroup, long imageConditionCode) {
        for (ConditionMediaPair<RandomCondition> conditionMediaPair : conditionMediaPairGroup) {
            if (conditionMediaPair.getMainCondition().getCode() == imageConditionCode) {
                return conditionMediaPair;
            }
        }

        return null;
    }

    public static ConditionMediaPair<NetworkCondition> getCmpFromWifiSsid(List<ConditionMediaPair<NetworkCondition>> conditionMediaPairGroup, String ssid) {
        for (ConditionMediaPair<NetworkCondition> conditionMediaPair : conditionMediaPairGroup) {
            // ssid is the argument to equals, so a null ssid matches no pair.
            if (conditionMediaPair.getMainCondition().getWifiSsid().equals(ssid)) {
                return conditionMediaPair;
            }
        }

        return null;
    }

    public static ConditionMediaPair<TimeCondition> getImageFromTime(List<ConditionMediaPair<TimeCondition>> conditionMediaPairGroup, LocalTime triggeredTime) {
        for (ConditionMediaPair<TimeCondition> conditionMediaPair : conditionMediaPairGroup) {
            // When time ranges overlap, list order decides which pair is returned.
            if (conditionMediaPair.getMainCondition().isTimeInRange(triggeredTime)) {
                return conditionMediaPair;
            }
        }

        return null;
    }
}
