/*
 * Sends a team's match request to the game server as one protocol message. The message carries the
 * header ProtoManager gives for the service key, the team match uri, and a body holding the game
 * id, team id and team template. The server's answer reaches the listener through a
 * TeamMatchProtoCallback.
 */
package com.yy.game.gamemodule.teamgame.teammatch.protocol;

import android.os.SystemClock;

import com.yy.game.gamemodule.teamgame.teammatch.protocol.callback.TeamMatchListener;
import com.yy.hiyo.proto.ProtoManager;

import ikxd.pkgame.IKXDPKGameUri;
import ikxd.pkgame.IKXDPkGameProto;
import ikxd.pkgame.TeamMatchReq;

/**
 * The team match requests to the game server.
 */
public class TeamGameProtocolHelper {
    public static void teamMatch(String gameId, String teamId, int teamTemplate, TeamMatchListener listener) {
        IKXDPkGameProto req = new IKXDPkGameProto.Builder()
                .header(ProtoManager.getInstance().getHeader("ikxd_pkgame_d"))
                .uri(IKXDPKGameUri.kUriTeamMatchReq)
                .team_match_req(new TeamMatchReq.Builder().game_id(gameId).team_id(teamId).team_template(teamTemplate).build())
                .build();
        // The callback gets the send time from elapsedRealtime, a clock that keeps counting
        // through sleep and ignores wall-clock changes.
        ProtoManager.getInstance().sendRpc(req, new TeamMatchProtoCallback(SystemClock.elapsedRealtime(), false, teamId, listener));
    }
}
