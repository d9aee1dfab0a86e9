// Stand-in for the base library's resource helpers: resources through the application's Context.
package com.yy.base.utils;

import com.yy.base.env.RuntimeContext;

public class ResourceUtils {
    public static String getString(int resId) {
        return RuntimeContext.sApplicationContext.getString(resId);
    }
}
