// Stand-in for the base library's runtime facts: the application context and build flags (settings).
package com.yy.base.env;

import android.content.Context;

public class RuntimeContext {
    public static Context sApplicationContext;
    public static boolean sIsDebuggable;
    public static boolean sIsHagoApp = true;

    public static boolean isInGray() {
        return Boolean.getBoolean("build.gray");
    }

    public static boolean isLocalBuild() {
        return Boolean.getBoolean("build.local");
    }
}
