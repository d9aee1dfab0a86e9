// Stand-in for the base library's RuntimeContext: the application context, set by the launcher.
package com.yy.base.env;

import android.content.Context;

public class RuntimeContext {
    public static Context sApplicationContext;
    public static boolean sIsDebuggable;
}
