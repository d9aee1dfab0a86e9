// Stand-in for the growth module's experiment creator: register() subscribes the creator's messages and
// notifications, and the experiment, created on the first one, gets them.
package com.yy.appbase.growth;

import android.os.Message;

import com.yy.appbase.abtest.ABConfig;
import com.yy.framework.core.Environment;
import com.yy.framework.core.IMessageHandler;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.NotificationCenter;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public abstract class AbsExperimentCreator {
    private AbsExperiment mExperiment;

    public abstract List<Integer> subscribeMessage();

    public abstract List<Integer> subscribeNotification();

    public abstract Pair<ABConfig<?>, String[]> targetABGroup();

    public abstract boolean isAppSupport();

    public abstract boolean precondition();

    public abstract AbsExperiment createExperiment();

    private AbsExperiment experiment(Environment environment) {
        if (mExperiment == null) {
            mExperiment = createExperiment();
            mExperiment.attach(environment);
        }
        return mExperiment;
    }

    public void register(final Environment environment) {
        Pair<ABConfig<?>, String[]> target = targetABGroup();
        if (!isAppSupport() || !precondition() || (target != null
                && !Arrays.asList(target.getSecond()).contains(String.valueOf(target.getFirst().getTest())))) {
            return;
        }
        IMessageHandler handler = new IMessageHandler() {
            @Override
            public void handleMessage(Message msg) {
                experiment(environment).onMessage(msg);
            }

            @Override
            public Object handleMessageSync(Message msg) {
                return experiment(environment).onMessageSync(msg);
            }
        };
        List<Integer> messages = subscribeMessage();
        if (messages != null) {
            for (int id : messages) {
                MsgDispatcher.getInstance().registerMessage(id, handler);
            }
        }
        List<Integer> notifications = subscribeNotification();
        if (notifications != null) {
            for (int id : notifications) {
                NotificationCenter.getGlobalInstance().registerObserver(id, n -> experiment(environment).onNotify(n));
            }
        }
    }
}
