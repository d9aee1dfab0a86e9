// Stand-in for the base library's ResourceUtils: resources read through the application Context.
package com.yy.base.utils;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.content.res.Resources;

import com.yy.base.env.RuntimeContext;

public class ResourceUtils {
    private static Resources resources() {
        return RuntimeContext.sApplicationContext.getResources();
    }

    public static String getString(int resId) {
        return resources().getString(resId);
    }

    public static int getDimen(int resId) {
        return resources().getDimensionPixelSize(resId);
    }

    public static StateListAnimator getStateListAnimator(int resId) {
        return AnimatorInflater.loadStateListAnimator(RuntimeContext.sApplicationContext, resId);
    }
}
