// Stand-in for the app framework's Environment: the Activity, its window manager, dialog manager,
// message dispatcher and service manager.
package com.yy.framework.core;

import android.app.Activity;
import android.content.Context;

import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.ServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.ui.WindowManager;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

public class Environment {
    private final Activity mActivity;
    private final WindowManager mWindowManager;
    private final DialogLinkManager mDialogLinkManager;

    public Environment(Activity activity) {
        mActivity = activity;
        mWindowManager = new WindowManager(activity);
        mDialogLinkManager = new DialogLinkManager(activity);
        ServiceManagerProxy.setup(new ServiceManager());
    }

    public Context getContext() {
        return mActivity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    public DialogLinkManager getDialogLinkManager() {
        return mDialogLinkManager;
    }

    public MsgDispatcher getMsgDispatcher() {
        return MsgDispatcher.getInstance();
    }

    public IServiceManager getServiceManager() {
        return ServiceManagerProxy.getServiceManager();
    }
}
