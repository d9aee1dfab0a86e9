// Stand-in for the base library's JSON helper: Gson, and org.json objects.
package com.yy.base.utils.json;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class JsonParser {
    private static final Gson GSON = new Gson();

    public static JSONObject obtainJSONObject() {
        return new JSONObject();
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static JSONObject obtainJSONObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static <T> T parseJsonObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
