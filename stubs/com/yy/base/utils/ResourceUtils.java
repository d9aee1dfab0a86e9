// Stand-in for the base library's ResourceUtils: resources through the application context.
package com.yy.base.utils;

import com.yy.base.env.RuntimeContext;

public class ResourceUtils {
    public static String getString(int resId) {
        return RuntimeContext.sApplicationContext.getString(resId);
    }
}
