// Stand-in for the base library's JSON helper: org.json objects, and beans through Gson.
package com.yy.base.utils.json;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    private static final Gson sGson = new Gson();

    public static JSONObject obtainJSONObject() {
        return new JSONObject();
    }

    public static JSONObject obtainJSONObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static <T> T parseJsonObject(String json, Class<T> type) {
        return sGson.fromJson(json, type);
    }
}
