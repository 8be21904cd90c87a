/*
 * Resolves which stored image entry to show for the current weekday, month, weather, network, time
 * of day or random condition. The weekday, month and weather loaders share one fallback chain in
 * loadDayNight, and each supplies only its own repository query through a DayNightLookup. Network,
 * time and random lookups go to the repository directly. The day/night and time paths never return
 * null: when nothing matches, they build an entry from the type's default image and mark it.
 */
package com.norlelor.smartwallpaper.wallpaper;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.condition.ConditionEntry;
import com.norlelor.smartwallpaper.database.ImageDao;
import com.norlelor.smartwallpaper.model.Condition;
import com.norlelor.smartwallpaper.model.ConditionType;
import com.norlelor.smartwallpaper.model.DayNightCondition;
import com.norlelor.smartwallpaper.model.MonthCondition;
import com.norlelor.smartwallpaper.model.NetworkCondition;
import com.norlelor.smartwallpaper.model.RandomCondition;
import com.norlelor.smartwallpaper.model.TimeSlot;
import com.norlelor.smartwallpaper.model.Weather;
import com.norlelor.smartwallpaper.model.Weekday;

import org.joda.time.LocalTime;

/**
 * Picks the stored image entry for a condition (day vs night, default image when none is set).
 * An entry holding the type's default image is marked.
 */
public class WallpaperImageLoader {

    /**
     * Every lookup below shares this repository. It is taken from the App singleton when the
     * loader is built, so App must already be initialised by then.
     */
    private final ImageDao repository;

    public WallpaperImageLoader() {
        repository = App.getInstance().getRepository();
    }

    /**
     * Lookup order: the requested day/night image, then the opposite one when night images are in
     * use, then the type's default image.
     */
    private <C extends Condition> ConditionEntry<C> loadDayNight(ConditionType type, C condition, DayNightCondition dayNight, DayNightLookup<C> lookup) {
        // This is read on every call, so switching night images on or off for a type takes effect
        // on the next load without building a new loader.
        boolean useNight = App.getInstance().getDataManager().isNightEnabled(type);

        // With night images off, DAY is always looked up, whatever time it is.
        DayNightCondition key = useNight ? dayNight : DayNightCondition.DAY;

        ConditionEntry<C> entry = lookup.find(condition, key);

        // The other half of the day is tried only while night images are on. For example, a NIGHT
        // request with no night image falls to the entry stored under
        // DayNightCondition.opposite(NIGHT) before the default is used.
        if (entry == null && useNight) {
            entry = lookup.find(condition, DayNightCondition.opposite(key));
        }

        if (entry == null) {
            // The default keeps the key that was looked up, not the one the caller passed, so with
            // night images off it carries DAY. mark() sets it apart from a stored match.
            entry = new ConditionEntry<>(repository.findDefaultOfType(type), condition).setKey(key).mark();
        }
        return entry;
    }

    /**
     * Weekday entries come from findNByTypeAndParams. The month and weather loaders below differ
     * from this one only in the repository query they plug in.
     */
    public ConditionEntry<Weekday> loadScheduledImage(Weekday weekday, DayNightCondition dayNight) {
        return loadDayNight(ConditionType.WEEKDAY, weekday, dayNight, new DayNightLookup<Weekday>() {
            @Override
            public ConditionEntry<Weekday> find(Weekday condition, DayNightCondition key) {
                return repository.findNByTypeAndParams(condition, key);
            }
        });
    }

    public ConditionEntry<MonthCondition> loadFeedImage(MonthCondition month, DayNightCondition dayNight) {
        return loadDayNight(ConditionType.MONTH, month, dayNight, new DayNightLookup<MonthCondition>() {
            @Override
            public ConditionEntry<MonthCondition> find(MonthCondition condition, DayNightCondition key) {
                return repository.findByTypeAndParams(condition, key);
            }
        });
    }

    public ConditionEntry<Weather> loadDailyImage(Weather weather, DayNightCondition dayNight) {
        return loadDayNight(ConditionType.WEATHER, weather, dayNight, new DayNightLookup<Weather>() {
            @Override
            public ConditionEntry<Weather> find(Weather condition, DayNightCondition key) {
                return repository.findMByTypeAndParams(condition, key);
            }
        });
    }

    /**
     * Off Wi-Fi the NO_WIFI entry is used; on a network with no image, the shared
     * WIFI_WITHOUT_IMAGE entry is used.
     */
    public ConditionEntry<NetworkCondition> loadCollectionImage(NetworkCondition network) {
        // NO_WIFI is answered before any name lookup, so it never reaches findByTypeAndName.
        if (network == NetworkCondition.NO_WIFI) {
            return repository.findOrDefaultG(NetworkCondition.NO_WIFI);
        }

        ConditionEntry<NetworkCondition> entry = repository.findByTypeAndName(network);
        if (entry == null) {
            entry = repository.findOrDefaultG(NetworkCondition.WIFI_WITHOUT_IMAGE);
        }
        return entry;
    }

    /**
     * Returns the first time range containing the time, so list order decides overlaps. With no
     * match, the default image is used with a zero-length range at that time.
     */
    public ConditionEntry<TimeSlot> loadImageForTime(LocalTime time) {
        for (ConditionEntry<TimeSlot> entry : repository.listNonDefaultI().getEntries()) {
            if (entry.getItem().containsTime(time)) {
                return entry;
            }
        }

        // The zero-length slot TimeSlot.of(time, time) records the time asked for. Unlike the
        // day/night default, no key is set on this entry.
        return new ConditionEntry<>(repository.findDefaultOfType(ConditionType.TIME), TimeSlot.of(time, time)).mark();
    }

    public ConditionEntry<RandomCondition> loadCachedImage(RandomCondition condition) {
        // Both the lookup and any fallback are left to the repository, and nothing is marked here.
        return repository.findOrDefaultH(condition);
    }

    /**
     * Strategy passed to loadDayNight: given the condition and a day/night key, it returns the
     * stored entry or null. A null moves loadDayNight on to its next fallback.
     */
    private interface DayNightLookup<C extends Condition> {
        ConditionEntry<C> find(C condition, DayNightCondition key);
    }
}
