// Stand-in for the base library's avatar helper: the default avatar for a sex.
package com.yy.appbase.ui.utils;

import com.yy.game.R;

public class AvatarUtils {
    public static int getDefaultAvatar(int sex) {
        return R.drawable.icon_avatar_default_male;
    }
}
