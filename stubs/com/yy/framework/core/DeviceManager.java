// Stand-in for the app framework's device manager: the system status bar of the Activity's window.
package com.yy.framework.core;

import android.app.Activity;
import android.view.WindowManager;

public class DeviceManager {
    private final Activity mActivity;

    public DeviceManager(Activity activity) {
        mActivity = activity;
    }

    public void hideSysStatusBar() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
