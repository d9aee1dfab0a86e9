/*
 * Runs the match of one team in a fixed order. bind stores the match context and callback and
 * picks the mode template. start registers a notify handler once and sends the match request, and
 * destroy unregisters it and drops the callback. Team notifies pass through isMine before they
 * touch the seats and invite panel set by setWindow, or reach the callback. The team id learned
 * from a start or an accepted invite is written back into the match context, which narrows later
 * filtering to that team.
 */
package com.yy.game.gamemodule.teamgame.teammatch.module;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.model.TeamInfo;
import com.yy.game.gamemodule.teamgame.teammatch.protocol.TeamGameNotifyHandler;
import com.yy.game.gamemodule.teamgame.teammatch.protocol.TeamGameProtocolHelper;
import com.yy.game.gamemodule.teamgame.teammatch.protocol.callback.TeamGameNotifyCallback;
import com.yy.game.gamemodule.teamgame.teammatch.protocol.callback.TeamMatchListener;
import com.yy.game.gamemodule.teamgame.teammatch.provider.TeamRoomDataModel;
import com.yy.game.gamemodule.teamgame.teammatch.services.MatchContextProvider;
import com.yy.game.gamemodule.teamgame.teammatch.ui.TeamMatchBaseWindow;
import com.yy.game.module.gameinvite.panel.GameInvitePanel;
import com.yy.hiyo.game.base.TeamUserInfo;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;
import com.yy.hiyo.game.base.gamemode.MultiModeInfo;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The match of one team: sends the match request, listens to the team notifies while it runs,
 * shows the team's players on the team page, and reports the room, the matched game or the failure
 * to the match callback.
 */
public class MatchContextController extends DefaultController implements MatchContextProvider, TeamGameNotifyCallback,
        com.yy.game.gamemodule.teamgame.teammatch.protocol.callback.TeamMatchCallback, TeamMatchListener {
    private GameTeamMatchContext mContext;
    private TeamMatchCallback mCallback;
    private TeamGameNotifyHandler mNotifyHandler;
    /**
     * The mode template sent with every match request: the chosen mode's id, else the game's team
     * template.
     */
    private int mTemplate;
    private TeamMatchBaseWindow mWindow;
    private GameInvitePanel mPanel;

    public MatchContextController(Environment environment) {
        super(environment);
    }

    @Override
    public void bind(GameTeamMatchContext context, TeamMatchCallback callback) {
        mContext = context;
        mCallback = callback;
        // A multi-mode game started with a mode code asks for that mode from the first request on.
        MultiModeInfo modes = context.getGameInfo().getMultiModeInfo();
        // With no multi-mode info, or a null result from findModeById, the game's team template is
        // used instead.
        updateMode(modes != null ? modes.findModeById(context.getMultiModeCode()) : null);
    }

    @Override
    public void start() {
        // The handler is made and registered only on the first start. Later starts, including
        // those from updateMode, resend the match request on the same handler.
        if (mNotifyHandler == null) {
            mNotifyHandler = new TeamGameNotifyHandler();
            mNotifyHandler.setTeamCallback(this);
            mNotifyHandler.setInviteCallback(this);
            mNotifyHandler.register();
        }
        TeamGameProtocolHelper.teamMatch(mContext.getGameInfo().getGid(), mContext.getTeamId(), mTemplate, this);
    }

    @Override
    public void updateMode(GameModeInfo mode) {
        mTemplate = mode != null ? mode.getId() : mContext.getGameInfo().getTeamTemplate();
        // Before start there is no handler, so a mode change only stores the template for the
        // first request. After start it resends the request with the new template at once. After
        // destroy it only stores the template again.
        if (mNotifyHandler != null) {
            start();
        }
    }

    @Override
    public void setWindow(TeamMatchBaseWindow window, GameInvitePanel panel) {
        mWindow = window;
        mPanel = panel;
    }

    public void onMatchStart(String roomCode) {
        if (mCallback != null) {
            mCallback.onRoomIdUpdate(roomCode);
        }
    }

    public void destroy() {
        if (mNotifyHandler != null) {
            mNotifyHandler.unregister();
            mNotifyHandler = null;
        }
        // With the callback gone, isMine returns false and every later notify is ignored.
        mCallback = null;
    }

    private boolean isMine(String teamId, String gameId) {
        // Until the server names a team, the context's team id is null and any notify for the same
        // game counts. For example, with game g1 and no team id, a start for team t7 of g1 passes
        // and stores t7, and from then on only t7's notifies pass.
        return mCallback != null && (mContext.getTeamId() != null ? mContext.getTeamId().equals(teamId)
                : mContext.getGameInfo().getGid().equals(gameId));
    }

    @Override
    public void onTeamMatchStart(String gameId, String teamId, int teamTemplate) {
        if (isMine(teamId, gameId)) {
            // Stored before reporting so later notifies are matched by this team id.
            mContext.setTeamId(teamId);
            onMatchStart(teamId);
        }
    }

    @Override
    public void onTeamChanged(TeamInfo teamInfo) {
        if (teamInfo != null && isMine(teamInfo.getTeamId(), teamInfo.getGameId())) {
            showTeam(teamInfo);
        }
    }

    /**
     * The page's seats for the team's size, filled with its players by their seat numbers; the
     * panel's friend list drops them.
     */
    private void showTeam(TeamInfo teamInfo) {
        if (mWindow == null) {
            return;
        }
        UserInfoModule users = KvoModuleManager.getModule(UserInfoModule.class);
        // Sorted on a copy, so the team info's own list keeps its order; users at seats 2 and 0
        // come out as seat 0 first, then seat 2.
        List<TeamUserInfo> seated = new ArrayList<>(teamInfo.getTeamUserInfoList());
        seated.sort(Comparator.comparingInt(TeamUserInfo::getSeatNumber));
        List<UserInfoKS> players = new ArrayList<>();
        Set<Long> uids = new HashSet<>();
        for (TeamUserInfo user : seated) {
            players.add(users.getUserInfo(user.getUid(), null));
            uids.add(user.getUid());
        }
        mWindow.setMaxPlayers(teamInfo.playerNumber);
        mWindow.setPlayerList(players);
        mPanel.onSeatChanged(uids);
    }

    @Override
    public void onTeamMatched(TeamInfo teamInfo) {
        if (teamInfo != null && isMine(teamInfo.getTeamId(), teamInfo.getGameId())) {
            // isMine already proved mCallback non-null, so no second check is needed here.
            mCallback.onMatchSuccess("", teamInfo.getGameId(), teamInfo.getRoomId(), teamInfo.getUrl(),
                    teamInfo.getTeamUserInfoList());
        }
    }

    @Override
    public void onTeamMatchCancel(String teamId, String gameId, TeamUserInfo cancelUser, int teamTemplate) {
        // The team already lost the user who left.
        if (isMine(teamId, gameId)) {
            // The cancel notify carries no team, so the seats are rebuilt from the team data
            // model's copy.
            showTeam(TeamRoomDataModel.instance.getTeamInfo(teamId));
        }
    }

    /** An IM invite of this game was accepted: the user is now in that team. */
    @Override
    public void onMatchResult(String gameId, String teamId, int teamTemplate, boolean accept) {
        // Filtered by game only, not by isMine, because the accepted invite's team is not yet the
        // context's team id.
        if (accept && mCallback != null && mContext.getGameInfo().getGid().equals(gameId)) {
            mContext.setTeamId(teamId);
            onMatchStart(teamId);
        }
    }

    @Override
    public void onSuccess(String teamId, boolean isStartGame) {
    }

    @Override
    public void onFail(long code) {
        if (mCallback != null) {
            // The long code is narrowed to int for the callback.
            mCallback.onMatchError((int) code);
        }
    }
}
