/*
 * Chooses the database media for each condition type, with fallbacks when no exact match exists.
 * Month, Weather and Weekday go through getMediaDayAndNight, where an anonymous
 * MediaDayAndNightSelector supplies the per-type lookup, the default image and the day/night
 * setting. Time scans the stored ranges in list order, and Random and Network call the DB
 * directly, with Network depending on the Wi-Fi state. Defaults are built as new
 * ConditionMediaPair objects marked with setAsDefaultMedia.
 */
package com.norlelor.smartwallpaper.wallpaper;

import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.condition.Condition;
import com.norlelor.smartwallpaper.condition.ConditionType;
import com.norlelor.smartwallpaper.condition.DayOrNight;
import com.norlelor.smartwallpaper.condition.MonthCondition;
import com.norlelor.smartwallpaper.condition.NetworkCondition;
import com.norlelor.smartwallpaper.condition.RandomCondition;
import com.norlelor.smartwallpaper.condition.TimeCondition;
import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.condition.WeekdayCondition;
import com.norlelor.smartwallpaper.data.DB;
import com.norlelor.smartwallpaper.data.model.image_group.ConditionMediaPair;
import com.norlelor.smartwallpaper.network.NetworkStatus;

import java.util.List;

import org.joda.time.LocalTime;

/**
 * This class acts as proxy for the calls to the actual db
 * It lets you choose the correct media for a condition (day vs night, default media when none is set)
 */
@Deprecated
public class WallpaperImageSelector
{
    private DB db;

    /**
     * The DB is taken once from the App singleton and used for every later lookup.
     */
    public WallpaperImageSelector()
    {
        db = App.getInstance().getDb();
    }

    /**
     * Tries the requested slot, then the opposite slot, then the type's default. Example: with
     * night enabled and Night requested, the order is Night, then Day, then a default tagged
     * Night. With night disabled, Day is always requested, the opposite slot is never tried, and
     * the default is tagged Day.
     */
    private <C extends Condition> ConditionMediaPair<C> getMediaDayAndNight(C condition, DayOrNight mediaDayOrNight, MediaDayAndNightSelector<C> selector)
    {
        boolean useDayAndNight = selector.isUsingNight();

        // When the type does not use night, the requested value is ignored and Day is used.
        DayOrNight dayOrNight = useDayAndNight ? mediaDayOrNight : DayOrNight.Day;

        ConditionMediaPair<C> pair = selector.getMedia(condition, dayOrNight);

        if (pair == null)
        {
            // not image available for the day and night condition, try to see if there is an image available for the other
            // switch between day and night mode
            if (useDayAndNight)
            {
                pair = selector.getMedia(condition, DayOrNight.getOpposite(dayOrNight));
            }

            if (pair == null)
            {
                // no image day/night image selected... select default
                pair = selector.getDefaultMedia(condition, dayOrNight);
            }
        }
        return pair;
    }

    public ConditionMediaPair<RandomCondition> selectCorrectRandomImage(RandomCondition currentCondition)
    {
        // No fallback here: the DB call result is returned as is.
        return db.getDbRandomImageOrEmpty(currentCondition);
    }

    public ConditionMediaPair<TimeCondition> selectCorrectTimeImage(LocalTime mediaLocalTime)
    {
        // Ranges are checked in list order and the first match wins, so with overlapping ranges
        // the earlier entry takes precedence.
        List<ConditionMediaPair<TimeCondition>> wallpaperTimeImagesList = db.getWallpaperTimeImagesList().getConditionMediaPairList();

        for (ConditionMediaPair<TimeCondition> timeImage : wallpaperTimeImagesList)
        {
            TimeCondition condition = timeImage.getMainCondition();
            if (condition.isTimeInRange(mediaLocalTime))
            {
                return timeImage;
            }
        }

        // The default pair covers a zero-length range from the given time to itself, for example
        // 14:30 to 14:30.
        ConditionMediaPair<TimeCondition> timeMedia = new ConditionMediaPair<>(db.getDefaultImage(ConditionType.Time), TimeCondition.fromTimeRange(mediaLocalTime, mediaLocalTime));
        return timeMedia.setAsDefaultMedia();
    }

    public ConditionMediaPair<MonthCondition> selectMonthMedia(MonthCondition monthCondition, DayOrNight dayOrNight)
    {
        return getMediaDayAndNight(monthCondition, dayOrNight, new MediaDayAndNightSelector<MonthCondition>()
        {
            @Override
            public ConditionMediaPair<MonthCondition> getDefaultMedia(MonthCondition condition, DayOrNight mediaDayOrNight)
            {
                // addSecondCondition records the day/night slot on the default pair before it is
                // marked as default.
                return new ConditionMediaPair<>(db.getDefaultImage(ConditionType.Month), condition).addSecondCondition(mediaDayOrNight).setAsDefaultMedia();
            }

            @Override
            public ConditionMediaPair<MonthCondition> getMedia(MonthCondition condition, DayOrNight mediaDayOrNight)
            {
                return db.getDbMonthImageOrNull(condition, mediaDayOrNight);
            }

            @Override
            public boolean isUsingNight()
            {
                // The setting is read on every call, so a change takes effect on the next
                // selection.
                return App.getInstance().getSettings().useTypeUsingNight(ConditionType.Month);
            }
        });
    }

    public ConditionMediaPair<NetworkCondition> selectNetworkMedia(NetworkCondition networkCondition)
    {
        ConditionMediaPair<NetworkCondition> wifiImage;

        // Without Wi-Fi the NoWifi entry is used, whatever networkCondition was passed.
        if (!NetworkStatus.isConnectedToWifi())
        {
            // not connected to wifi
            wifiImage = db.getDbNetworkImageOrEmpty(NetworkCondition.NoWifi);
        }
        else
        {
            // With Wi-Fi, the lookup is for the given network; the WifiWithoutImage entry is the
            // fallback.
            wifiImage = db.getDbNetworkImageOrNull(networkCondition);
            if (wifiImage == null)
            {
                // no wifi image for this network, select the default wifi image or get an empty
                wifiImage = db.getDbNetworkImageOrEmpty(NetworkCondition.WifiWithoutImage);
            }
        }
        return wifiImage;
    }

    public ConditionMediaPair<WeatherCondition> selectWeatherMedia(WeatherCondition currentCondition, DayOrNight mediaDayOrNight)
    {
        return getMediaDayAndNight(currentCondition, mediaDayOrNight, new MediaDayAndNightSelector<WeatherCondition>()
        {
            @Override
            public ConditionMediaPair<WeatherCondition> getDefaultMedia(WeatherCondition condition, DayOrNight mediaDayOrNight)
            {
                return new ConditionMediaPair<>(db.getDefaultImage(ConditionType.Weather), condition).addSecondCondition(mediaDayOrNight).setAsDefaultMedia();
            }

            @Override
            public ConditionMediaPair<WeatherCondition> getMedia(WeatherCondition condition, DayOrNight mediaDayOrNight)
            {
                return db.getDbWeatherImageOrNull(condition, mediaDayOrNight);
            }

            @Override
            public boolean isUsingNight()
            {
                return App.getInstance().getSettings().useTypeUsingNight(ConditionType.Weather);
            }
        });
    }

    public ConditionMediaPair<WeekdayCondition> selectWeekdayMedia(WeekdayCondition todayName, DayOrNight mediaDayOrNight)
    {
        return getMediaDayAndNight(todayName, mediaDayOrNight, new MediaDayAndNightSelector<WeekdayCondition>()
        {
            @Override
            public ConditionMediaPair<WeekdayCondition> getDefaultMedia(WeekdayCondition condition, DayOrNight mediaDayOrNight)
            {
                return new ConditionMediaPair<>(db.getDefaultImage(ConditionType.Weekday), condition).addSecondCondition(mediaDayOrNight).setAsDefaultMedia();
            }

            @Override
            public ConditionMediaPair<WeekdayCondition> getMedia(WeekdayCondition condition, DayOrNight mediaDayOrNight)
            {
                return db.getDbWeekdayImageOrNull(condition, mediaDayOrNight);
            }

            @Override
            public boolean isUsingNight()
            {
                return App.getInstance().getSettings().useTypeUsingNight(ConditionType.Weekday);
            }
        });
    }

    /**
     * Per-type strategy for getMediaDayAndNight: an exact lookup that may return null, a default
     * builder, and the day/night setting.
     */
    private interface MediaDayAndNightSelector<C extends Condition>
    {
        ConditionMediaPair<C> getDefaultMedia(C condition, DayOrNight currentDayOrNight);

        ConditionMediaPair<C> getMedia(C condition, DayOrNight currentDayOrNight);

        boolean isUsingNight();
    }
}
