// Stand-in for the share module's platform resources: an icon and a name per platform id.
package com.yy.hiyo.share.base.utils;

import com.yy.game.R;

public class SharePlatformUtils {
    public static int getIconResId(int id) {
        switch (id) {
            case 1:
                return R.drawable.share_platform_whatsapp;
            case 2:
                return R.drawable.share_platform_facebook;
            default:
                return R.drawable.share_platform_other;
        }
    }

    public static int getNameResId(int id) {
        switch (id) {
            case 1:
                return R.string.share_platform_whatsapp;
            case 2:
                return R.string.share_platform_facebook;
            default:
                return R.string.share_platform_other;
        }
    }
}
