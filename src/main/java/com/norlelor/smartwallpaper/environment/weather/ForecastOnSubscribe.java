/*
 * Downloads the forecast XML for a location, walks it with a pull parser and emits the one
 * condition that best matches the current local time. Each time element's from and to attributes
 * and its nested symbol number are collected into a YrNoForecast, and only complete ones are kept.
 * Among the forecasts whose range contains now, the one with the shortest duration wins, and
 * Unknown is emitted when none does. The provider does both the download and the time parsing, and
 * network or parse failures go to the subscriber's onError.
 */
package com.norlelor.smartwallpaper.environment.weather;

import com.norlelor.lib.analytics.AnalyticsLogger;
import com.norlelor.lib.log.Logger;
import com.norlelor.smartwallpaper.App;
import com.norlelor.smartwallpaper.environment.location.UserLocation;
import com.norlelor.smartwallpaper.utils.DateUtils;

import java.io.IOException;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import rx.Observable;
import rx.Subscriber;

class ForecastOnSubscribe implements Observable.OnSubscribe
{
    final YrNoWeatherProvider provider;
    final UserLocation location;
    final ForecastListener listener;

    ForecastOnSubscribe(YrNoWeatherProvider provider, UserLocation location, ForecastListener listener)
    {
        this.provider = provider;
        this.location = location;
        this.listener = listener;
    }

    public void parseAndEmit(Subscriber<? super YrNoWeatherCondition> subscriber)
    {
        // An invalid location skips the subscriber entirely: the listener hears the error
        // directly, on whichever thread runs this call, which is the io scheduler when started
        // from requestForecast.
        if (!UserLocation.isValid(location))
        {
            listener.onError(new Exception("LocationIsNotValid"));
            return;
        }

        YrNoWeatherCondition result = null;
        try
        {
            // Coordinates arrive rounded to three places, and fetchForecastXml rounds them again
            // to two.
            String xml = provider.fetchForecastXml(location.getLatitudeRounded3(), location.getLongitudeRounded3());
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);

            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            List<YrNoForecast> forecasts = new ArrayList<>();
            int eventType = parser.getEventType();

            // State for the time element being read; it is filled from start tags and cleared at
            // the matching end tag.
            LocalDateTime fromDate = null;
            LocalDateTime toDate = null;
            // Because this local shares the enum's name, YrNoWeatherCondition.fromString and
            // YrNoWeatherCondition.Unknown below resolve through this variable; both are static,
            // so they work while it is null.
            YrNoWeatherCondition YrNoWeatherCondition = null;

            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if (eventType == XmlPullParser.START_TAG)
                {
                    String tag = parser.getName();

                    if ("time".equals(tag))
                    {
                        String fromValue = parser.getAttributeValue(null, "from");
                        // A literal "null" attribute is treated the same as a missing one, so the
                        // date stays null.
                        if (fromValue != null && !fromValue.equals("null"))
                        {
                            fromDate = provider.parseTime(fromValue);
                        }
                        String toValue = parser.getAttributeValue(null, "to");
                        if (toValue != null && !toValue.equals("null"))
                        {
                            toDate = provider.parseTime(toValue);
                        }
                    }
                    else if ("symbol".equals(tag))
                    {
                        String numberValue = parser.getAttributeValue(null, "number");
                        if (numberValue != null && !numberValue.equals("null"))
                        {
                            YrNoWeatherCondition = YrNoWeatherCondition.fromString(numberValue);
                        }
                    }
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    String tag = parser.getName();
                    if ("time".equals(tag))
                    {
                        // A time element lacking either date or any symbol child is dropped here
                        // instead of becoming a forecast.
                        if (fromDate != null && toDate != null && YrNoWeatherCondition != null)
                        {
                            forecasts.add(new YrNoForecast(provider, fromDate, toDate, YrNoWeatherCondition));
                        }

                        // Cleared at every closing time tag, kept or not, so one element's values
                        // never carry into the next.
                        fromDate = null;
                        toDate = null;
                        YrNoWeatherCondition = null;
                    }
                }
                eventType = parser.next();
            }

            // Pick the shortest forecast period that covers the current time
            result = YrNoWeatherCondition.Unknown;
            long smallerDiff = -1;
            final LocalDateTime localDateTime = DateUtils.getLocalDateTime();

            for (YrNoForecast forecast : forecasts)
            {
                if (forecast.isActiveAt(localDateTime))
                {
                    // -1 marks no match yet. Example at 13:30 with 12:00–18:00 and 13:00–14:00
                    // both active: the first sets 21600000 ms, and the second's 3600000 is
                    // smaller, so it wins. Equal durations keep the earlier forecast because the
                    // test is strict.
                    boolean isDurationPeriodMinor = forecast.durationMillis() < smallerDiff || smallerDiff == -1;
                    if (isDurationPeriodMinor)
                    {
                        smallerDiff = forecast.durationMillis();
                        result = forecast.condition;
                        Logger.logInfo("YrNoWeatherProvider **** (" + forecast.durationMillis() + ") - " + smallerDiff + ": " + forecast.toString());
                    }
                    else
                    {
                        Logger.logInfo("YrNoWeatherProvider (" + forecast.durationMillis() + ") - " + smallerDiff + ": " + forecast.toString());
                    }
                }
            }
            subscriber.onNext(result);
        }
        catch (IOException | XmlPullParserException e)
        {
            e.printStackTrace();
            App.getInstance().getCrashLogger().logError(e, "YrNoWeatherProvider.Fail");
            // Unreachable-host and timeout errors still reach the crash logger and the subscriber,
            // but they are left out of the analytics event.
            if (!(e instanceof UnknownHostException) && !(e instanceof SocketTimeoutException))
            {
                AnalyticsLogger.logEvent("ENVIRONMENT-ANOMALY", "YrNoWeatherProvider.Fail", e.getMessage());
            }
            subscriber.onError(e);
        }
        finally
        {
            subscriber.onCompleted();
        }
    }

    @Override
    public void call(Object o)
    {
        // Observable.create passes the subscriber here; it arrives as Object because the
        // OnSubscribe type is raw, so it is cast.
        parseAndEmit(((Subscriber<? super YrNoWeatherCondition>) o));
    }
}
