/*
 * One forecast period from the XML: a from–to range and its condition, with helpers that
 * ForecastOnSubscribe uses to test whether the period covers a moment and how long it lasts.
 */
package com.norlelor.smartwallpaper.environment.weather;

import org.joda.time.LocalDateTime;

class YrNoForecast
{
    final YrNoWeatherProvider provider;

    public LocalDateTime fromTime;
    public LocalDateTime toTime;
    public YrNoWeatherCondition condition;

    public YrNoForecast(YrNoWeatherProvider provider, LocalDateTime fromTime, LocalDateTime toTime, YrNoWeatherCondition condition)
    {
        this.provider = provider;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.condition = condition;
    }

    public boolean hasValidRange()
    {
        return fromTime != null && toTime != null;
    }

    /**
     * The range is half-open: for 12:00–13:00, 12:00 is active and 13:00 is not, so back-to-back
     * periods never both match one instant.
     */
    public boolean isActiveAt(LocalDateTime compareWith)
    {
        if (!hasValidRange()) return false;

        long nowMS = compareWith.toDateTime().getMillis();
        long fromMS = fromTime.toDateTime().getMillis();
        long toMS = toTime.toDateTime().getMillis();

        return fromMS <= nowMS && toMS > nowMS;
    }

    /**
     * abs keeps a reversed range positive; a missing end gives Long.MAX_VALUE, the largest
     * possible duration.
     */
    public long durationMillis()
    {
        if (hasValidRange())
        {
            final long toMillis = toTime.toDateTime().getMillis();
            final long fromMillis = fromTime.toDateTime().getMillis();
            return Math.abs(toMillis - fromMillis);
        }

        return Long.MAX_VALUE;
    }

    @Override
    public String toString()
    {
        return "YrNoForecast{" +
                "fromTime=" + (fromTime != null ? fromTime.toString("yyyy-MM-dd HH:mm") : "null") +
                ", toTime=" + (toTime != null ? toTime.toString("yyyy-MM-dd HH:mm") : "null") +
                ", rawWeatherCode=" + condition.toString() +
                '}';
    }
}
