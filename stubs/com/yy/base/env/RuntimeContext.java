// Stand-in for the base library's RuntimeContext: the application Context, set when the Environment is made.
package com.yy.base.env;

import android.content.Context;

public class RuntimeContext {
    public static Context sApplicationContext;
}
