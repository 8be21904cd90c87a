/*
 * Turns a successful WeatherResult into the forms the app uses: a list of
 * GoogleApiWeatherRawCondition values, a comma-separated string of the raw codes and one grouped
 * WeatherCondition. Everything is computed once in the constructor, and the getters only return
 * stored values.
 */
package com.norlelor.smartwallpaper.environment.weather;

import android.text.TextUtils;

import com.norlelor.smartwallpaper.condition.WeatherCondition;
import com.google.android.gms.awareness.snapshot.WeatherResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiWeatherResponse {

    private WeatherResult weatherResult;
    private int conditionsCount;
    private String conditionsList;
    private List<GoogleApiWeatherRawCondition> googleApiWeatherRawConditionList = new ArrayList<>();
    private WeatherCondition weatherCondition;

    public GoogleApiWeatherResponse(WeatherResult weatherResult) {
        super();

        this.weatherResult = weatherResult;
        googleApiWeatherRawConditionList.clear();

        // Requires getWeather() to be non-null, which the provider checks before constructing this
        // object.
        conditionsCount = weatherResult.getWeather().getConditions().length;

        conditionsList = "";
        for (int rawWeatherCode : weatherResult.getWeather().getConditions()) {
            googleApiWeatherRawConditionList.add(GoogleApiWeatherRawCondition.fromCode(rawWeatherCode));
            conditionsList += rawWeatherCode + ",";
        }

        // Removes the trailing comma left by the loop, so codes 1 and 6 give "1,6" rather than
        // "1,6,".
        conditionsList = TextUtils.isEmpty(conditionsList) ? "" : conditionsList.replaceAll(",$", "");

        // Only the first condition decides the single grouped value; codes 6 then 1 give Rainy.
        // The conditions array must hold at least one code, or get(0) throws
        // IndexOutOfBoundsException.
        weatherCondition = googleApiWeatherRawConditionList.get(0).getGroupedCode();
    }

    public int getConditionsCount() {
        return conditionsCount;
    }

    public String getConditionsList() {
        return conditionsList;
    }

    public WeatherCondition getCurrentSingleWeatherCondition() {
        return weatherCondition;
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it show up here.
     */
    public List<GoogleApiWeatherRawCondition> getGoogleApiWeatherRawConditionList() {
        return googleApiWeatherRawConditionList;
    }

    @Override
    public String toString() {
        String weatherConditionsDescription = "";

        for (GoogleApiWeatherRawCondition googleApiWeatherRawCondition : googleApiWeatherRawConditionList) {
            // Each entry renders as code, dot, description and a bar, for example
            // "1.clear|6.rainy|".
            weatherConditionsDescription += googleApiWeatherRawCondition.getRawCode() + "." + googleApiWeatherRawCondition.getDescription() + "|";
        }

        return "WeatherResult[" + weatherResult.getWeather() + "] - WeatherGoogleApiSnapshotList[" + weatherConditionsDescription + "]";
    }
}
