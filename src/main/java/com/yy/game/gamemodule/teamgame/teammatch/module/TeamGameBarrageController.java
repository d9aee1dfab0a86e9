/*
 * Answers a room info request from the team data model. It looks up the bound match's team and
 * passes its game, room, template, url and users to the callback, or reports NO_ROOM as the error.
 */
package com.yy.game.gamemodule.teamgame.teammatch.module;

import com.yy.game.gamemodule.teamgame.teammatch.model.TeamInfo;
import com.yy.game.gamemodule.teamgame.teammatch.protocol.callback.TeamMatchResultCallback;
import com.yy.game.gamemodule.teamgame.teammatch.provider.TeamRoomDataModel;
import com.yy.game.gamemodule.teamgame.teammatch.services.BarrageService;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;

/**
 * The team's room: the game room its match led to, as the match notify told it.
 */
public class TeamGameBarrageController implements BarrageService {
    /** No game room is known for the team. */
    static final long NO_ROOM = 10000L;
    private GameTeamMatchContext mContext;

    @Override
    public void bind(GameTeamMatchContext context) {
        mContext = context;
    }

    @Override
    public void requestRoomInfo(TeamMatchResultCallback callback) {
        TeamInfo team = mContext == null ? null : TeamRoomDataModel.instance.getTeamInfo(mContext.getTeamId());
        // Fails before bind, after destroy, for a team the model does not hold, or while the team
        // has no room id yet.
        if (team == null || team.getRoomId() == null) {
            callback.onError(NO_ROOM);
            return;
        }
        callback.onSuccess(team.getGameId(), team.getRoomId(), team.getTeamTemplate(), team.getUrl(), team.getTeamUserInfoList());
    }

    @Override
    public void destroy() {
        // Later requests then fail with NO_ROOM.
        mContext = null;
    }
}
