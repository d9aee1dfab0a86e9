// Stand-in for the base library's JSON helper: Gson, and org.json objects.
package com.yy.base.utils.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonParser {
    private static final Gson GSON = new Gson();

    /** The JSON object in the text; an empty one when the text is not a JSON object. */
    public static org.json.JSONObject obtainJSONObject(String json) {
        try {
            return new org.json.JSONObject(json);
        } catch (org.json.JSONException | NullPointerException e) {
            return new org.json.JSONObject();
        }
    }

    public static org.json.JSONObject obtainJSONObject() {
        return new org.json.JSONObject();
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T parseJsonObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
