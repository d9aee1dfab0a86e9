/*
 * Handles the response to one team match request: it measures the time since startTime, reports a
 * metric with a result code and calls the listener. When the response succeeds and isStartGame is
 * false, it also moves the team's status in TeamRoomDataModel and stores its gold flag. Every
 * success sets PkMetricState.lastMatchTime, which the TeamMatchNotify handler later turns into the
 * notify latency. The timeout and error hooks both fail the listener and return false.
 */
package com.yy.game.gamemodule.teamgame.teammatch.protocol;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.game.gamemodule.teamgame.teammatch.model.TeamInfo;
import com.yy.game.gamemodule.teamgame.teammatch.protocol.callback.TeamMatchListener;
import com.yy.game.gamemodule.teamgame.teammatch.provider.TeamRoomDataModel;
import com.yy.game.metric.MetricReporter;
import com.yy.game.metric.PkMetricState;
import com.yy.hiyo.proto.callback.IProtoCallback;

import ikxd.pkgame.IKXDPkGameProto;
import ikxd.pkgame.TeamMatchRes;

/** group匹配请求回调 */
final class TeamMatchProtoCallback extends IProtoCallback<IKXDPkGameProto> {

	/**
	 * Subtracted from SystemClock.elapsedRealtime() for every reported interval, so it must come
	 * from that same clock.
	 */
	final long startTime;
	/**
	 * When true, the response is only logged and the team status is left alone.
	 */
	final boolean isStartGame;
	final String teamId;
	final TeamMatchListener listener;

	TeamMatchProtoCallback(long startTime, boolean isStartGame, String teamId, TeamMatchListener listener) {
		this.startTime = startTime;
		this.isStartGame = isStartGame;
		this.teamId = teamId;
		this.listener = listener;
	}

	@Override
	public void onResponse(@Nullable IKXDPkGameProto kxdPkGameProto) {
		long endTime = SystemClock.elapsedRealtime();
		long interval = endTime - startTime;
		if (kxdPkGameProto == null) {
			MLog.info("TeamGameProtocolHelper", "CreateTeam:请求的IKXDPkGameProto为空");
			// Each early exit reports its own result code: 2004 null proto, 2001 null header, 2002
			// missing res, 2003 team not found. A missing answer also fails the listener with it; a
			// team not known here yet is left to the team notifies.
			MetricReporter.report("pkGame/kUriTeamMatchReq", interval, "2004");
			if (listener != null) {
				listener.onFail(2004L);
			}
			return;
		}
		if (kxdPkGameProto.header == null) {
			MLog.info("TeamGameProtocolHelper", "TeamMatch:请求的Header为空");
			MetricReporter.report("pkGame/kUriTeamMatchReq", interval, "2001");
			if (listener != null) {
				listener.onFail(2001L);
			}
			return;
		}

		MLog.info("TeamGameProtocolHelper", "TeamMatch:seqId:" + kxdPkGameProto.header.seqid);
		// Header code 0 is success; any other code is reported as the metric result and passed
		// unchanged to onFail.
		if (kxdPkGameProto.header.code == 0) {
			TeamMatchRes teamMatchRes = kxdPkGameProto.team_match_res;
			if (teamMatchRes == null) {
				MetricReporter.report("pkGame/kUriTeamMatchReq", interval, "2002");
				if (listener != null) {
					listener.onFail(2002L);
				}
				return;
			}
			if (isStartGame) {
				MLog.info("TeamGameProtocolHelper", "TeamMatch:开始游戏成功:" + teamId);
			} else {
				MLog.info("TeamGameProtocolHelper", "TeamMatch:发送匹配请求成功:" + teamId + " ,isGoldGame:" + teamMatchRes.is_gold);
				// Here a missing team also skips setting lastMatchTime and skips both listener
				// calls.
				TeamInfo teamInfo = TeamRoomDataModel.instance.getTeamInfo(teamId);
				if (teamInfo == null) {
					MetricReporter.report("pkGame/kUriTeamMatchReq", interval, "2003");
					return;
				}
				teamInfo.setGoldGame(teamMatchRes.is_gold);
				// Status 4 moves to 5 and 1 to 2; status 0 moves to 2 for a team of at most one
				// member and to 5 otherwise; any other status is unchanged.
				if (teamInfo.getStatus() == 4) {
					TeamRoomDataModel.instance.setTeamStatus(teamId, 5);
				} else if (teamInfo.getStatus() == 1) {
					TeamRoomDataModel.instance.setTeamStatus(teamId, 2);
				} else if (teamInfo.getStatus() == 0) {
					if (teamInfo.getTeamUserInfoList().size() <= 1) {
						TeamRoomDataModel.instance.setTeamStatus(teamId, 2);
					} else {
						TeamRoomDataModel.instance.setTeamStatus(teamId, 5);
					}
				}
			}
			// Set on both the start-game and match paths, and only after a successful response, so
			// the notify latency is measured from this moment.
			PkMetricState.lastMatchTime = SystemClock.elapsedRealtime();
			MetricReporter.report("pkGame/kUriTeamMatchReq", interval, "0");

			if (listener != null) {
				listener.onSuccess(teamId, isStartGame);
			}

		} else {
			MLog.info("TeamGameProtocolHelper", "TeamMatch:发送匹配请求失败:" + kxdPkGameProto.header.code);
			MetricReporter.report("pkGame/kUriTeamMatchReq", interval, String.valueOf(kxdPkGameProto.header.code));
			if (listener != null) {
				listener.onFail(kxdPkGameProto.header.code);
			}
		}
	}

	@Override
	public boolean retryWhenTimeout(boolean isRetry) {
		if (listener != null) {
			MLog.info("TeamGameProtocolHelper", "TeamMatch:超时");
			MetricReporter.report("pkGame/kUriTeamMatchReq", SystemClock.elapsedRealtime() - startTime, "2005");
			listener.onFail(10000L);
		}
		return false;
	}

	@Override
	public boolean retryWhenError(boolean isRetry, final String error, final int code) {
		// Unlike the timeout hook, this posts to the main thread even if already on it, and passes
		// the raw error code to onFail.
		YYTaskExecutor.postToMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					MetricReporter.report("pkGame/kUriTeamMatchReq", SystemClock.elapsedRealtime() - startTime, "99999");
					MLog.info("TeamGameProtocolHelper", "TeamMatch:失败原因:" + error + ", code:" + code);
					listener.onFail(code);
				}
			}
		});
		return false;
	}
}
