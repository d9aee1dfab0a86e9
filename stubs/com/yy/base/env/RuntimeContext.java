// Stand-in for the base library's runtime context: the application context and the debug flag.
package com.yy.base.env;

import android.content.Context;

public class RuntimeContext {
    public static Context sApplicationContext;
    public static boolean sIsDebuggable;
}
