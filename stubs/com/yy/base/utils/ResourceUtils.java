// Stand-in for the base library's resource helper: resources through the application context.
package com.yy.base.utils;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.graphics.drawable.Drawable;

import com.yy.base.env.RuntimeContext;

public class ResourceUtils {
    public static String getString(int resId) {
        return RuntimeContext.sApplicationContext.getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return RuntimeContext.sApplicationContext.getString(resId, args);
    }

    public static int getDimen(int resId) {
        return RuntimeContext.sApplicationContext.getResources().getDimensionPixelSize(resId);
    }

    public static StateListAnimator getStateListAnimator(int resId) {
        return AnimatorInflater.loadStateListAnimator(RuntimeContext.sApplicationContext, resId);
    }

    public static Drawable getDrawable(int resId) {
        return RuntimeContext.sApplicationContext.getDrawable(resId);
    }

    public static int getColor(int resId) {
        return RuntimeContext.sApplicationContext.getResources().getColor(resId, null);
    }
}
