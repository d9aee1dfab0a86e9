// Stand-in for the base library's font helper: the app's fonts from assets/fonts/<name>.ttf.
package com.yy.base.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.yy.base.env.RuntimeContext;

import java.util.EnumMap;
import java.util.Map;

public class FontUtils {
    public enum FontType {
        HagoNumber, DINMittelschriftAlternate, WenYueXinQingNianTi
    }

    private static final Map<FontType, Typeface> sCache = new EnumMap<>(FontType.class);

    public static void setFontType(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }

    public static Typeface getTypeFace(Context context, FontType type) {
        return getTypeFace(type);
    }

    public static synchronized Typeface getTypeFace(FontType type) {
        Typeface typeface = sCache.get(type);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(RuntimeContext.sApplicationContext.getAssets(),
                    "fonts/" + type.name() + ".ttf");
            sCache.put(type, typeface);
        }
        return typeface;
    }
}
