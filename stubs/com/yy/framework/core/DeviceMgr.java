// Stand-in for the app framework's device manager: the Activity's system bars.
package com.yy.framework.core;

import android.app.Activity;
import android.view.WindowManager;

public class DeviceMgr {
    private final Activity mActivity;

    public DeviceMgr(Activity activity) {
        mActivity = activity;
    }

    public void hideSysStatusBar() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
