/*
 * Contract for per-game team-match data: game info, guide and background config, back-button
 * visibility, win counts, invite data and game-mode hooks. In TeamGameConfigProvider, getGameInfo
 * and getInviteData use the game id fixed at construction.
 */
package com.yy.game.gamemodule.teamgame.teammatch.services;

import android.graphics.drawable.Drawable;

import com.yy.game.bean.GamePlayCountBean;
import com.yy.game.bean.MultiModePlayBean;
import com.yy.game.gamemodule.teamgame.teammatch.model.invite.InviteInfo;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;

public interface TeamGameService {

    GameInfo getGameInfo();

    boolean isGuideEnabled(String gameId);

    String getBgUrl(String gameId);

    boolean isBgNinePatch(String gameId);

    String getGuideUrl(String gameId);

    boolean isGameBackShow(String gameId);

    /**
     * Asynchronous. In TeamGameConfigProvider, the counts become readable through getPlayCount
     * once the update notification is posted.
     */
    void requestGameWinData(String gameId);

    /**
     * TeamGameConfigProvider never returns null here and creates an entry if none exists.
     */
    GamePlayCountBean getPlayCount(String gameId);

    /**
     * 背景图
     */
    Drawable getBackgroundDrawable();


    GameModeInfo getGameModeInfo();

    void onGameModeChanged(int newGamemode);

    /**
     * 邀请数据
     */
    InviteInfo getInviteData();

    MultiModePlayBean getMultiModePlay(String gameId, int gamemode);

    void updateMultiMode(String gameId, int newGamemode);

    String getGameSubtitle(String gameId);
}
