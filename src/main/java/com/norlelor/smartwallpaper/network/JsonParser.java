/*
 * Parses JSON text into a JSONObject through the static factory and keeps the exact input string,
 * so callers can read back the text the object was built from.
 */
package com.norlelor.smartwallpaper.network;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser extends JSONObject {

    private String mJson;

    private JsonParser(String jsonString) throws JSONException {
        super(jsonString);
        mJson = jsonString;
    }

    public static JsonParser fromString(String jsonString) throws JSONException {
        return new JsonParser(jsonString);
    }

    public String getJsonString() {
        return mJson;
    }

}
