// Stand-in for the base library's JSON helper: Gson, and org.json objects.
package com.yy.base.utils.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonParser {
    private static final Gson GSON = new Gson();

    public static JSONObject obtainJSONObject() {
        return new JSONObject();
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
