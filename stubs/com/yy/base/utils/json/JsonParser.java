// Stand-in for the base library's JSON helper, over Gson.
package com.yy.base.utils.json;

import com.google.gson.Gson;

public class JsonParser {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
