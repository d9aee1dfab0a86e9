// Stand-in for the app framework's Environment: the Activity, its window manager, dialog manager,
// message dispatcher and service manager; it tells the app's coming to the front, going to the back
// and closing as notifications.
package com.yy.framework.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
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
        NotificationCenter.getGlobalInstance().clearObservers();
        mWindowManager = new WindowManager(activity);
        mDialogLinkManager = new DialogLinkManager(activity);
        ServiceManagerProxy.setup(new ServiceManager());
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                NotificationCenter.getGlobalInstance().notify(new Notification(BaseMsgDef.N_FOREGROUND_CHANGE, Boolean.TRUE));
            }

            @Override
            public void onActivityPaused(Activity a) {
                NotificationCenter.getGlobalInstance().notify(new Notification(BaseMsgDef.N_FOREGROUND_CHANGE, Boolean.FALSE));
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                NotificationCenter.getGlobalInstance().notify(new Notification(BaseMsgDef.N_APP_EXIT));
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
        });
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

    public DeviceMgr getDeviceMgr() {
        return new DeviceMgr(mActivity);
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
