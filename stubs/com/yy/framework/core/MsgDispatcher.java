// Stand-in for the app framework's message dispatcher: delivers a message to the handler
// registered for its id, asynchronously on the main thread or synchronously with a result.
package com.yy.framework.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

public class MsgDispatcher {
    private static final MsgDispatcher sInstance = new MsgDispatcher();
    private final ConcurrentHashMap<Integer, IMessageHandler> mHandlers = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static MsgDispatcher getInstance() {
        return sInstance;
    }

    public void registerMessage(int what, IMessageHandler handler) {
        mHandlers.put(what, handler);
    }

    public void unregisterMessage(int what, IMessageHandler handler) {
        mHandlers.remove(what, handler);
    }

    public void unregisterHandler(IMessageHandler handler) {
        mHandlers.values().removeAll(java.util.Collections.singleton(handler));
    }

    public void sendMessage(final Message msg) {
        final IMessageHandler handler = mHandlers.get(msg.what);
        if (handler == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handleMessage(msg);
            }
        });
    }

    public void sendMessage(int what) {
        sendMessage(what, null);
    }

    public void sendMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        sendMessage(msg);
    }

    public Object sendMessageSync(Message msg) {
        IMessageHandler handler = mHandlers.get(msg.what);
        return handler == null ? null : handler.handleMessageSync(msg);
    }

    public Object sendMessageSync(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return sendMessageSync(msg);
    }

    public Object sendMessageSync(int what) {
        return sendMessageSync(what, null);
    }
}
