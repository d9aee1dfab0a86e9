// Stand-in for the base library's JSON helper, over Gson.
package com.yy.base.utils.json;

import com.google.gson.Gson;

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
}
