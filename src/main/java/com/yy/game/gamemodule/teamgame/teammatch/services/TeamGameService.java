package com.yy.game.gamemodule.teamgame.teammatch.services;

import android.graphics.drawable.Drawable;

import com.yy.game.bean.GamePlayCountBean;
import com.yy.game.bean.MultiModePlayBean;
import com.yy.game.gamemodule.teamgame.teammatch.model.invite.InviteInfo;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;

/**
 * Per-game lookups for a team match. Each method's string parameter is a game id.
 */
public interface TeamGameService {

    GameInfo getGameInfo();

    boolean isGuideEnabled(String gameModule);

    String getBgUrl(String gameModule);

    boolean isBgNinePatch(String gameModule);

    String getGuideUrl(String gameModule);

    boolean isGameBackShow(String gameModule);

    /**
     * Returns nothing. Results are read back later through getPlayCount.
     */
    void requestGameWinData(String gameId);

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

    MultiModePlayBean getMultiModePlay(String userId, int gamemode);

    void updateMultiMode(String userId, int newGamemode);

    String getGameSubtitle(String gameId);
}
