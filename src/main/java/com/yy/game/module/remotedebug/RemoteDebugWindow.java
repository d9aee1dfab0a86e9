/*
 * Window with a white base layer that holds a RemoteDebugView built from the same callbacks;
 * showTip and logMessage pass straight to that view.
 */
package com.yy.game.module.remotedebug;

import android.content.Context;
import android.graphics.Color;

import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;

public class RemoteDebugWindow extends DefaultWindow {
    private RemoteDebugView view;
    public RemoteDebugWindow(Context context, UICallBacks callBacks) {
        super(context, callBacks, "远程调试");
        getBaseLayer().setBackgroundColor(Color.WHITE);
        // The callbacks must implement RemoteDebugListener, because the view casts them to that
        // type.
        view = new RemoteDebugView(context, callBacks);
        getBaseLayer().addView(view);
        setWindowType(104);
    }

    public RemoteDebugView getView() {
        return view;
    }

    public void showTip(String tip){
        view.showTip(tip);
    }

    public void logMessage(String log) {
        view.logMessage(log);
    }
}
