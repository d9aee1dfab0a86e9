/*
 * Declares invite operations for a team match: showing, hiding and creating the invite panel,
 * sending invites to a friend, and starting invite flows, with or without a game mode. It also
 * gives access to the invite container and share config, and takes an InviteInfo and a match-start
 * listener from outside.
 */
package com.yy.game.gamemodule.teamgame.teammatch.services;

import android.content.Context;

import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchStartListener;
import com.yy.game.gamemodule.teamgame.teammatch.model.invite.InviteInfo;
import com.yy.game.gamemodule.teamgame.teammatch.module.TeamInviteServicesController;
import com.yy.game.module.gameinvite.panel.GameInvitePanel;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.config.GameShareConfig;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;
import com.yy.hiyo.game.service.IGameTeamInviteService;

/**
 * 邀请相关操作service接口
 */
public interface TeamInviteService {

    void showInvitePanel();

    void hideInvitePanel();

    /**
     * The team-invite service is passed in by the caller rather than held by the implementation.
     */
    void sendInvite(IGameTeamInviteService mTeamInviteService, String roomId, GameInfo gameInfo, InviteFriendData
            friend);

    /**
     * Same as sendInvite, with the chosen game mode added.
     */
    void sendInviteWithMode(IGameTeamInviteService mTeamInviteService, String roomId, GameInfo gameInfo, InviteFriendData
            friend, int gamemode);

    TeamInviteServicesController.InviteFriendContainer getInviteContainer();

    /**
     * needBg and joinState are plain flags passed through to the panel that gets built.
     */
    GameInvitePanel createInvitePanel(boolean needBg, Context context, String cid, boolean joinState);

    GameShareConfig getShareConfig();

    void startGameInvite(Context context, int source, GameInfo gameInfo, String roomId);

    /**
     * Variant of startGameInvite that also carries a game mode.
     */
    void startGameInviteWithMode(Context context, int source, GameInfo gameInfo, String roomId, int gameMode);

    void setTeamMatchStartListener(TeamMatchStartListener mMatchStartListener);

    void notifyInvite(String roomId, GameInfo gameInfo, int gameMode);

    /**
     * Lets callers supply invite data, such as the InviteInfo that TeamGameService.getInviteData
     * builds.
     */
    void setInviteData(InviteInfo data);
}
