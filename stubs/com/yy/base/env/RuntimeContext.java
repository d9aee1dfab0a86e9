// Stand-in for the base library's runtime context: the application's Context, set at the start.
package com.yy.base.env;

import android.content.Context;

public class RuntimeContext {
    public static Context sApplicationContext;
}
