// Stand-in for the base library's resource helpers: the application's resources.
package com.yy.base.utils;

import android.app.AppGlobals;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceUtils {
    private static Resources res() {
        return AppGlobals.getInitialApplication().getResources();
    }

    public static String getString(int id) {
        return res().getString(id);
    }

    public static String getString(int id, Object... args) {
        return res().getString(id, args);
    }

    public static Drawable getDrawable(int id) {
        return res().getDrawable(id, null);
    }

    public static int getColor(int id) {
        return res().getColor(id, null);
    }
}
