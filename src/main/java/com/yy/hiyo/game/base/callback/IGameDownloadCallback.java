/*
 * Receives a download's start, its failure with a code and text, or its success, each along with
 * the game's basic info.
 */
package com.yy.hiyo.game.base.callback;

import com.yy.hiyo.game.base.bean.BasicGameInfo;

/**
 * Told how a game's download goes.
 */
public interface IGameDownloadCallback {
    void onDownloadBegin(BasicGameInfo info);

    void onDownloadError(BasicGameInfo info, int errorCode, String desc);

    void onDownloadSucceed(BasicGameInfo info);
}
