// Stand-in for the base library's RuntimeContext: the app context and the debug flag.
package com.yy.base.env;

import android.content.Context;

public class RuntimeContext {
    public static boolean sIsDebuggable = false;
    public static Context sApplicationContext;
}
