// Stand-in for the base library's JSON helpers: org.json objects and Gson parsing.
package com.yy.base.utils.json;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class JsonParser {
    private static final Gson sGson = new Gson();

    public static JSONObject obtainJSONObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static <T> T parseJsonObject(String json, Type type) {
        try {
            return sGson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
