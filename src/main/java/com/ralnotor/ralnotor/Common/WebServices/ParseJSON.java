package com.ralnotor.ralnotor.Common.WebServices;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lenient readers for server replies. A null object, a missing key or a value of another type
 * gives an empty result instead of throwing, so calls can be chained, e.g.
 * getObject(getObject(o, "picture"), "data"). A JSON null read as a string gives the text "null".
 */
public class ParseJSON {

    public static String getString(JSONObject object, String key) {
        if (object == null || key == null) {
            return "";
        }
        return object.optString(key, "");
    }

    public static JSONObject getObject(JSONObject object, String key) {
        JSONObject result = object == null || key == null ? null : object.optJSONObject(key);
        return result == null ? new JSONObject() : result;
    }

    public static JSONArray getArray(JSONObject object, String key) {
        JSONArray result = object == null || key == null ? null : object.optJSONArray(key);
        return result == null ? new JSONArray() : result;
    }
}
