// Stand-in for the base library's JSON helper: org.json objects, and beans through Gson.
package com.yy.base.utils.json;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static JSONObject obtainJSONObject() {
        return new JSONObject();
    }

    public static JSONObject obtainJSONObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static <T> T parseJsonObject(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
