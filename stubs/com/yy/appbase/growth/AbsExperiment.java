// Stand-in for the growth module's experiment base: its A/B groups and the app's Environment.
package com.yy.appbase.growth;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.yy.appbase.abtest.ABConfig;
import com.yy.appbase.abtest.newab.NAB;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.ui.WindowManager;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbsExperiment {
    private final List<ABConfig<?>> mConfigs = new ArrayList<>();
    private Environment mEnvironment;

    void attach(Environment environment) {
        mEnvironment = environment;
    }

    protected void bindABConfig(ABConfig<?>... configs) {
        mConfigs.addAll(Arrays.asList(configs));
    }

    private boolean match(NAB group) {
        for (ABConfig<?> config : mConfigs) {
            if (config.getTest() == group) {
                return true;
            }
        }
        return false;
    }

    protected boolean matchB() {
        return match(NAB.B);
    }

    protected boolean matchC() {
        return match(NAB.C);
    }

    protected Activity getActivity() {
        return mEnvironment == null ? null : mEnvironment.getActivity();
    }

    protected Context getContext() {
        return mEnvironment.getContext();
    }

    protected WindowManager getWindowManager() {
        return mEnvironment == null ? null : mEnvironment.getWindowManager();
    }

    protected DialogLinkManager getDialogLinkManager() {
        return mEnvironment == null ? null : mEnvironment.getDialogLinkManager();
    }

    public abstract void onNotify(Notification notification);

    public abstract void onMessage(Message msg);

    public abstract Object onMessageSync(Message msg);
}
