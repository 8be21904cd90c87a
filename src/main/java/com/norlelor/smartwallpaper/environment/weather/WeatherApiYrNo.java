/*
 * Fetches a forecast from the api.met.no location forecast service and sets the inherited weather
 * condition from the period that covers the current time. updateWeatherCondition downloads XML on
 * an AsyncTask and keeps the raw text through setLastWeatherJson. It then walks the XML with a
 * pull parser, turning each time element that carries from, to and a symbol number into a
 * YrNoForecast. After parsing, every forecast whose half-open interval contains now updates the
 * condition, so the last match in document order wins. This class never sets the temperature, and
 * the listener gets onFail with the exception or onDataDownloaded with this instance.
 */
package com.norlelor.smartwallpaper.environment.weather;

import android.location.Location;
import android.os.AsyncTask;

import com.norlelor.lib.tracking.Crash;
import com.norlelor.lib.tracking.Logcat;
import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.norlelor.smartwallpaper.util.Now;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTimeZone;
import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WeatherApiYrNo extends WeatherApi {

    public static final String YRNO_BASE_URL = "http://api.met.no/weatherapi/locationforecast/1.9/?";

    public WeatherApiYrNo() {
        super(ApiWeatherSource.YrNo);
    }

    /**
     * Lets the anonymous AsyncTask pass this API object, not the task itself, to the listener.
     */
    private WeatherApiYrNo getThis() {
        return this;
    }

    /**
     * Turns "2020-01-01T12:00:00Z" into "2020-01-01 12:00:00", parses that as UTC and returns
     * the matching time in the default zone. It returns null for null input.
     */
    private LocalDateTime parseYrNoTime(String timeFromXml) {
        LocalDateTime time = null;

        if (timeFromXml != null) {
            String timeStringToParse = timeFromXml.replace("T", " ").replace("Z", "").trim();
            DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            try {
                // withZoneUTC makes parseMillis read the text as a UTC instant, and the
                // LocalDateTime constructor then shifts it into the default zone, e.g. 12:00 UTC
                // becomes 13:00 in a UTC+1 zone. On IllegalInstantException the method returns
                // null, and that time element then yields no forecast.
                time = new LocalDateTime(dtf.withZoneUTC().parseMillis(timeStringToParse));
            } catch (IllegalInstantException e) {
                Crash.report(e, "Failed to parse YrNo time");
            }
        }

        return time;
    }

    public void updateWeatherCondition(Location location, final OnDataDownloadedListener<WeatherApiYrNo> listener) {
        if (location == null) {
            // Fails synchronously on the caller's thread, before any task is started.
            listener.onFail(new Exception("The location is null"));
        } else {
            AsyncTask<Location, Void, Exception> downloadTaskAndParse = new AsyncTask<Location, Void, Exception>() {

                @Override
                protected Exception doInBackground(Location... x) {
                    Location location = (Location) x[0];
                    Exception e = null;
                    try {
                        ArrayList<YrNoForecast> weather = new ArrayList<YrNoForecast>();

                        // Despite the method name, the body is XML. It is logged and kept as the
                        // last response before parsing, so even a response that later fails to
                        // parse is stored.
                        String xmlResponse = getWeatherJsonDataFromLocation(location);
                        Logcat.t("XML: " + xmlResponse);
                        setLastWeatherJson(xmlResponse);

                        XmlPullParserFactory fff = XmlPullParserFactory.newInstance();
                        // Attributes are read below with a null namespace, which matches them by
                        // name alone.
                        fff.setNamespaceAware(true);
                        XmlPullParser xpp = fff.newPullParser();
                        xpp.setInput(new StringReader(xmlResponse));

                        // Parser state for the time element currently open: its interval and
                        // symbol code, filled from start tags and cleared at its end tag.
                        LocalDateTime time = null, tempToTime = null;
                        WeatherCodeRawYrNo tempRawWeatherCode = null;

                        int eventType = xpp.getEventType();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            if (eventType == XmlPullParser.START_TAG) {
                                String tag = xpp.getName();

                                if ("time".equals(tag)) {

                                    String attributeFromTime = xpp.getAttributeValue(null, "from");
                                    // A literal "null" string is treated like a missing attribute.
                                    if ((attributeFromTime != null) && !attributeFromTime.equals("null")) {
                                        time = parseYrNoTime(attributeFromTime);
                                    }

                                    String attributeToTime = xpp.getAttributeValue(null, "to");
                                    if ((attributeToTime != null) && !attributeToTime.equals("null")) {
                                        tempToTime = parseYrNoTime(attributeToTime);
                                    }

                                } else if ("symbol".equals(tag)) {
                                    // Sets the code for the time element currently open; a second
                                    // symbol before its end tag would overwrite the first.
                                    String attributeNumberValue = xpp.getAttributeValue(null, "number");
                                    if ((attributeNumberValue != null) && !attributeNumberValue.equals("null")) {
                                        tempRawWeatherCode = WeatherCodeRawYrNo.fromStringCode(attributeNumberValue);

                                    }
                                }
                            } else if (eventType == XmlPullParser.END_TAG) {
                                String tag = xpp.getName();

                                if ("time".equals(tag)) {
                                    // Elements lacking any of the three values are dropped, e.g. a
                                    // time element with from and to but no symbol adds nothing.
                                    if ((time != null) && (tempToTime != null) && (tempRawWeatherCode != null)) {
                                        weather.add(new YrNoForecast(time, tempToTime, tempRawWeatherCode));
                                    }

                                    // Resetting all three keeps values from one element from
                                    // carrying into the next.
                                    tempToTime = null;
                                    time = tempToTime;
                                    tempRawWeatherCode = null;
                                }

                            }
                            eventType = xpp.next();
                        }

                        // If no forecast covers now, the condition keeps its previous value and
                        // the update still reports success.
                        LocalDateTime now = Now.getLocalDateTime();
                        for (YrNoForecast w : weather) {
                            if (w.matchesTime(now)) {
                                Logcat.t("WeatherApiYrNo: " + w);
                                setWeatherType(WeatherCondition.fromEnum(w.rawWeatherCode.getGroupedCode()));
                            }
                        }
                    } catch (IOException | XmlPullParserException ex) {
                        Crash.report(ex);
                        e = ex;
                    }

                    return e;
                }

                @Override
                protected void onPostExecute(Exception result) {
                    if (result != null) {
                        listener.onFail(result);
                    } else {
                        listener.onDataDownloaded(getThis());
                    }
                }
            };

            downloadTaskAndParse.execute(location);
        }
    }

    private String getWeatherJsonDataFromLocation(Location location) throws IOException {
        // Rounds to two decimals, e.g. 59.9139 gives 5991.39, which rounds to 5991, so the result
        // is 59.91.
        double latitude = Math.round(location.getLatitude() * 100) / 100d;
        double longitude = Math.round(location.getLongitude() * 100) / 100d;
        // The query parameters are joined with a semicolon, not an ampersand.
        String url = YRNO_BASE_URL + "lat=" + latitude + ";lon=" + longitude;

        Request request = new Request.Builder().url(url).build();
        Response response = getHttpClient().newCall(request).execute();
        String xmlResponse = response.body().string();

        return xmlResponse;
    }


    /**
     * One forecast period from the XML, with its start, end and raw symbol code.
     */
    private class YrNoForecast {
        public LocalDateTime fromTime, toTime;
        public WeatherCodeRawYrNo rawWeatherCode;

        public YrNoForecast(LocalDateTime fromTime, LocalDateTime toTime, WeatherCodeRawYrNo createFromStringCode) {
            this.fromTime = fromTime;
            this.toTime = toTime;
            this.rawWeatherCode = createFromStringCode;
        }

        /**
         * Always true for instances built by the parsing loop, which adds only non-null times;
         * matchesTime still checks it.
         */
        public boolean haveTime() {
            return (fromTime != null) && (toTime != null);
        }

        /**
         * Compares instants after converting in the UTC zone. The start is inclusive and the
         * end is exclusive.
         */
        public boolean matchesTime(LocalDateTime t) {
            boolean match = false;
            if (haveTime()) {
                // Both sides convert through the same zone, which has no daylight-saving gaps, so
                // the comparison follows the local date-times and cannot throw for a skipped hour.
                // For a period from 12:00 to 13:00, 12:00 matches and 13:00 does not.
                long milis = t.toDateTime(DateTimeZone.UTC).getMillis();
                long milisFrom = fromTime.toDateTime(DateTimeZone.UTC).getMillis();
                long milisTo = toTime.toDateTime(DateTimeZone.UTC).getMillis();
                match = (milisFrom <= milis) && ((milisTo > milis));
            }

            return match;
        }

        @Override
        public String toString() {
            // rawWeatherCode is non-null for every forecast the parser creates, because it is
            // required before an entry is added.
            return "YrNoForecast{" +
                    "fromTime=" + ((fromTime != null) ? fromTime.toString("yyyy-MM-dd HH:mm") : "null") +
                    ", toTime=" + ((toTime != null) ? toTime.toString("yyyy-MM-dd HH:mm") : "null") +
                    ", rawWeatherCode=" + rawWeatherCode.toString() +
                    '}';
        }
    }

}
