/*
 * Callbacks from the remote-debug screen: going back, a changed IP or screen-orientation switch,
 * and a request to start debugging that reports download progress to a callback.
 */
package com.yy.game.module.remotedebug;

import com.yy.hiyo.game.base.callback.IGameDownloadCallback;

/**
 * What the remote-debug screen tells its controller.
 */
public interface RemoteDebugListener {
    void onBack();

    void onIpChanged(String ip);

    void onScreenSwitchChanged(boolean reverseScreen);

    void startRemoteDebug(boolean reverseScreen, IGameDownloadCallback callback);
}
