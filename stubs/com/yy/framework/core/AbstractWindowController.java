// Stand-in for the app framework's controller base: message registration and dispatch,
// notifications, and the window callbacks.
package com.yy.framework.core;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;

import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.framework.core.ui.WindowManager;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

public abstract class AbstractWindowController implements IMessageHandler, INotify, UICallBacks {
    protected Environment mEnvironment;
    protected Context mContext;
    protected WindowManager mWindowMgr;
    protected DialogLinkManager mDialogLinkManager;
    protected DeviceMgr mDeviceMgr;

    public AbstractWindowController(Environment environment) {
        mEnvironment = environment;
        mContext = environment.getContext();
        mWindowMgr = environment.getWindowManager();
        mDialogLinkManager = environment.getDialogLinkManager();
        mDeviceMgr = environment.getDeviceMgr();
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    public void registerMessage(int what) {
        MsgDispatcher.getInstance().registerMessage(what, this);
    }

    public void registerNotification(int id) {
        NotificationCenter.getGlobalInstance().registerObserver(id, this);
    }

    public void sendMessage(Message msg) {
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    public void sendMessage(int what) {
        MsgDispatcher.getInstance().sendMessage(what);
    }

    public void sendMessage(int what, int arg1, int arg2) {
        sendMessage(what, arg1, arg2, null);
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        sendMessage(Message.obtain(null, what, arg1, arg2, obj));
    }

    public void unregisterFromMsgDispatcher() {
        MsgDispatcher.getInstance().unregisterHandler(this);
    }

    public Object sendMessageSync(int what, Object obj) {
        return MsgDispatcher.getInstance().sendMessageSync(what, obj);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public Object handleMessageSync(Message msg) {
        return null;
    }

    @Override
    public void notify(Notification notification) {
    }

    public AbstractWindow getCurrentWindow() {
        return mWindowMgr.getCurrentWindow();
    }

    @Override
    public void onWindowAttach(AbstractWindow window) {
    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
    }

    @Override
    public void onWindowShown(AbstractWindow window) {
    }

    @Override
    public void onWindowHidden(AbstractWindow window) {
    }

    @Override
    public boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return onWindowBackKeyEvent();
        }
        return false;
    }

    protected boolean onWindowBackKeyEvent() {
        onWindowExitEvent(true);
        return true;
    }

    @Override
    public void onWindowExitEvent(boolean back) {
        mWindowMgr.popWindow(true);
    }
}
