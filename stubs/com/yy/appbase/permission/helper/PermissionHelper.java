// Stand-in for the base library's permission helper: the shortcut permission is whether the launcher
// takes pinned shortcuts; the permission page is the app's settings page.
package com.yy.appbase.permission.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.provider.Settings;

public class PermissionHelper {
    public static boolean checkShortCutPermission(Activity activity) {
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        return manager != null && manager.isRequestPinShortcutSupported();
    }

    public static void actionToPermissionSetttingPager(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
