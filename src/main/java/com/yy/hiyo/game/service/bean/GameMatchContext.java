/*
 * Holds a 1v1 match's state on top of a play context: both users, the current match-pool invite,
 * the last invite id, and the url and room the match yields. It starts without a game, which is
 * set once known.
 */
package com.yy.hiyo.game.service.bean;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.hiyo.game.base.GameModel;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.MatchPoolInviteNotifyRes;

/**
 * A 1v1 match: both users, the match-pool invite in progress, and the room and url that the match
 * gives.
 */
public class GameMatchContext extends GamePlayContext {
    private UserInfoKS myUserInfoKS;
    private UserInfoKS otherUserInfoKs;
    private MatchPoolInviteNotifyRes matchInviteNotify;
    /**
     * Keeps the id of the latest invite, which the match notify can be compared against.
     */
    private String lastInviteId;

    public GameMatchContext(GameContextDef.JoinFrom from) {
        // The game info starts as null, so getGameInfo is null until setGameInfo is called.
        super(null, from);
    }

    public UserInfoKS getMyUserInfoKS() {
        return myUserInfoKS;
    }

    public void setMyUserInfoKS(UserInfoKS info) {
        myUserInfoKS = info;
    }

    public UserInfoKS getOtherUserInfoKs() {
        return otherUserInfoKs;
    }

    public void setOtherUserInfoKs(UserInfoKS info) {
        otherUserInfoKs = info;
    }

    public MatchPoolInviteNotifyRes getMatchInviteNotify() {
        return matchInviteNotify;
    }

    public void setMatchInviteNotify(MatchPoolInviteNotifyRes notify) {
        matchInviteNotify = notify;
    }

    public String getLastInviteId() {
        return lastInviteId;
    }

    public void setLastInviteId(String inviteId) {
        lastInviteId = inviteId;
    }

    public void setUrl(String url) {
        // Stores into the base class's gameUrl, so getGameUrl returns it.
        setGameUrl(url);
    }

    public GameModel update2GameModel(GameInfo info) {
        // Only the given info and this context's room id go into the model; a room id not yet set
        // gives a model with a null room.
        return GameModel.newBuilder().gameInfo(info).roomId(getRoomId()).build();
    }
}
