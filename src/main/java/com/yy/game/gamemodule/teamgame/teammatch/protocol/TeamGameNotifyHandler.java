/*
 * Receives pushed team notifies for the pkgame service and routes each one by its uri to a handler
 * for that notify type. Each handler checks that its payload is present and logs the header seqid.
 * It copies the fields it needs on the receiving thread, then on the main thread updates the
 * shared TeamRoomDataModel (team info and its numeric status) and forwards the result to a
 * callback. register must run before any notify is delivered. The TeamMatchNotify path also reads
 * and clears PkMetricState.lastMatchTime, which TeamMatchProtoCallback sets after a successful
 * match request.
 */
package com.yy.game.gamemodule.teamgame.teammatch.protocol;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.game.gamemodule.teamgame.teammatch.model.TeamInfo;
import com.yy.game.gamemodule.teamgame.teammatch.protocol.callback.TeamGameNotifyCallback;
import com.yy.game.gamemodule.teamgame.teammatch.protocol.callback.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.provider.TeamRoomDataModel;
import com.yy.game.metric.MetricReporter;
import com.yy.game.metric.PkMetricState;
import com.yy.hiyo.game.base.TeamUserInfo;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoNotify;

import ikxd.pkgame.IKXDPKGameUri;
import ikxd.pkgame.IKXDPkGameProto;
import ikxd.pkgame.TeamChangeNotify;
import ikxd.pkgame.TeamImInviteAcceptNotify;
import ikxd.pkgame.TeamMatchCancelNotify;
import ikxd.pkgame.TeamMatchNotify;
import ikxd.pkgame.TeamMatchStartNotify;
import ikxd.pkgame.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组队匹配相关通知的处理
 */
public class TeamGameNotifyHandler {

	/**
	 * Created lazily on the first register and kept afterwards, so a later register/unregister
	 * cycle hands the same listener object to ProtoManager.
	 */
	private NotifyListener notifyListener;
	/**
	 * Receives match start, team change, matched and cancel events, while inviteCallback receives
	 * only invite-accept results; both are read inside the main-thread runnables, so whichever
	 * callback is set when a runnable runs is the one called.
	 */
	private TeamGameNotifyCallback teamCallback;
	private TeamMatchCallback inviteCallback;

	public void register() {
		if (notifyListener == null) {
			notifyListener = new NotifyListener();
		}
		// registerNotify is called on every register, even when the listener already existed.
		ProtoManager.getInstance().registerNotify(notifyListener);
	}

	public void setTeamCallback(TeamGameNotifyCallback teamCallback) {
		this.teamCallback = teamCallback;
	}

	public void setInviteCallback(TeamMatchCallback inviteCallback) {
		this.inviteCallback = inviteCallback;
	}

	/**
	 * notifyListener is not cleared here, so a later register reuses the same object.
	 */
	public void unregister() {
		if (notifyListener != null) {
			ProtoManager.getInstance().unregisterNotify(notifyListener);
		}
	}

	private class NotifyListener implements IProtoNotify<IKXDPkGameProto> {
		@Override
		public String serviceName() {
			return "ikxd_pkgame_d";
		}

		@Override
		public void onNotify(@NonNull IKXDPkGameProto kxdPkGameProto) {
			// Uris not listed here fall through and the notify is silently ignored.
			if (kxdPkGameProto.uri == IKXDPKGameUri.kUriTeamMatchCancelNotify) {
				handleTeamMatchCancelNotify(kxdPkGameProto);
			} else if (kxdPkGameProto.uri == IKXDPKGameUri.kUriTeamChangeNotify) {
				handleTeamChangeNotify(kxdPkGameProto);
			} else if (kxdPkGameProto.uri == IKXDPKGameUri.kUriTeamMatchNotify) {
				handleTeamMatchNotify(kxdPkGameProto);
			} else if (kxdPkGameProto.uri == IKXDPKGameUri.kUriTeamMatchStartNotify) {
				handleTeamMatchStartNotify(kxdPkGameProto);
			} else if (kxdPkGameProto.uri == IKXDPKGameUri.kUriTeamImInviteAcceptNotify) {
				handleTeamImInviteAcceptNotify(kxdPkGameProto);
			}
		}
	}

	/**
	 * Copies only uid, seat number and captain flag into the client-side user model; other
	 * UserInfo fields are dropped.
	 */
	private TeamUserInfo toTeamUserInfo(UserInfo u) {
		TeamUserInfo teamUserInfo = new TeamUserInfo();
		teamUserInfo.setUid(u.uid);
		teamUserInfo.setSeatNumber(u.seat_number);
		teamUserInfo.setCaptain(u.b_captain);
		return teamUserInfo;
	}

	private void handleTeamMatchStartNotify(final IKXDPkGameProto kxdPkGameProto) {
		MLog.info("TeamGameNotifyHandler", "TeamMatchStartNotify:收到消息通知");
		final TeamMatchStartNotify startNotify = kxdPkGameProto.team_match_start_notify;
		if (startNotify == null) {
			MLog.info("TeamGameNotifyHandler", "TeamMatchStartNotify:没有内容");
			return;
		}
		if (kxdPkGameProto.header != null) {
			MLog.info("TeamGameNotifyHandler", "TeamMatchStartNotify:请求的seqId:" + kxdPkGameProto.header.seqid);
		}
		// The payload fields are captured into finals before posting, so the runnable works from
		// these copies.
		final String gameId = startNotify.game_id;
		final String teamId = startNotify.team_id;
		final int teamTemplate = startNotify.team_template;

		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				MLog.info("TeamGameNotifyHandler", "TeamMatchStartNotify:teamId:" + startNotify.team_id);
				// If the team is not known locally, neither the status nor the callback is
				// touched; otherwise status 1 becomes 2 and 4 becomes 5, any other status is left
				// as is, and the callback still fires.
				TeamInfo teamInfo = TeamRoomDataModel.instance.getTeamInfo(teamId);
				if (teamInfo == null) {
					MLog.info("TeamGameNotifyHandler", "TeamMatchStartNotify:teamId:" + teamId + "内容空");
					return;
				}
				if (teamInfo.getStatus() == 1) {
					TeamRoomDataModel.instance.setTeamStatus(teamId, 2);
				} else if (teamInfo.getStatus() == 4) {
					TeamRoomDataModel.instance.setTeamStatus(teamId, 5);
				}

				if (teamCallback != null) {
					teamCallback.onTeamMatchStart(gameId, teamId, teamTemplate);
				}
			}
		});
	}

	private void handleTeamChangeNotify(IKXDPkGameProto kxdPkGameProto) {
		MLog.info("TeamGameNotifyHandler", "TeamChangeNotify:收到消息通知");
		final TeamChangeNotify changeNotify = kxdPkGameProto.team_change_notify;
		if (changeNotify == null) {
			MLog.info("TeamGameNotifyHandler", "TeamChangeNotify:没有内容");
			return;
		}
		if (kxdPkGameProto.header != null) {
			MLog.info("TeamGameNotifyHandler", "TeamChangeNotify:请求的seqId:" + kxdPkGameProto.header.seqid);
		}
		final boolean canPlay = changeNotify.can_play;
		final String gameId = changeNotify.game_id;
		final int teamTemplate = changeNotify.team_template;
		final int playerNumber = changeNotify.player_number;
		final List<UserInfo> players = changeNotify.players;
		// The captain uid stays 0 when no player is flagged, and the last flagged player wins if
		// several are; for players [A not captain, B captain], uid becomes B's uid.
		final List<TeamUserInfo> teamUserInfos = new ArrayList<>();
		long uid = 0;
		for (UserInfo u : players) {
			teamUserInfos.add(toTeamUserInfo(u));
			if (u.b_captain) {
				uid = u.uid;
			}
		}
		final long finalCaptainUid = uid;
		final String teamId = changeNotify.team_id;

		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				MLog.info("TeamGameNotifyHandler", "TeamChangeNotify:teamId:" + changeNotify.team_id + ", gameId:" + changeNotify.game_id);
				// changeTeamInfo may return null, in which case no status changes but
				// onTeamChanged is still called with null.
				TeamInfo teamInfo = TeamRoomDataModel.instance.changeTeamInfo(canPlay, gameId, teamTemplate, playerNumber, teamId, finalCaptainUid, teamUserInfos);
				// When play is possible, status 2 moves to 3 and 5 to 6; when it is not, every
				// status except 5 becomes 4.
				if (canPlay) {
					if (teamInfo != null && teamInfo.getStatus() == 2) {
						TeamRoomDataModel.instance.setTeamStatus(teamId, 3);
					} else if (teamInfo != null && teamInfo.getStatus() == 5) {
						TeamRoomDataModel.instance.setTeamStatus(teamId, 6);
					}
				} else {
					if (teamInfo != null && teamInfo.getStatus() != 5) {
						TeamRoomDataModel.instance.setTeamStatus(teamId, 4);
					}
				}

				if (teamCallback != null) {
					teamCallback.onTeamChanged(teamInfo);
				}
			}
		});
	}

	private void handleTeamMatchNotify(IKXDPkGameProto kxdPkGameProto) {
		MLog.info("TeamGameNotifyHandler", "TeamMatchNotify:收到消息通知");
		final TeamMatchNotify matchNotify = kxdPkGameProto.team_match_notify;
		// Computed before the null check so the failure metric also carries it. It is 0 when no
		// successful match request was recorded. lastMatchTime is cleared on both paths.
		long time = PkMetricState.lastMatchTime > 0 ? SystemClock.elapsedRealtime() - PkMetricState.lastMatchTime : 0;
		if (matchNotify == null) {
			MLog.info("TeamGameNotifyHandler", "TeamMatchNotify:没有内容");
			PkMetricState.lastMatchTime = 0;
			MetricReporter.report("pkGame/TeamMatchNotify", time, "2002");
			return;
		}
		// Cleared before reporting, so a second TeamMatchNotify with no new successful request
		// reports time 0; for a request recorded at 1000 ms and a notify at 4500 ms elapsed, time
		// is 3500.
		PkMetricState.lastMatchTime = 0;
		MetricReporter.report("pkGame/TeamMatchNotify", time, "0");
		if (kxdPkGameProto.header != null) {
			MLog.info("TeamGameNotifyHandler", "TeamMatchNotify:请求的seqId:" + kxdPkGameProto.header.seqid);
		}
		final String gameId = matchNotify.game_id;
		final int teamTemplate = matchNotify.team_template;
		final List<UserInfo> players = matchNotify.players;
		final List<TeamUserInfo> teamUserInfos = new ArrayList<>();
		long uid = 0;
		for (UserInfo u : players) {
			teamUserInfos.add(toTeamUserInfo(u));
			if (u.b_captain) {
				uid = u.uid;
			}
		}
		final long finalCaptainUid = uid;
		final String roomId = matchNotify.room_id;
		final String teamId = matchNotify.team_id;
		final String url = matchNotify.url;
		final boolean isGold = matchNotify.is_gold;

		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				TeamInfo teamInfo = TeamRoomDataModel.instance.initTeamInfo(gameId, teamTemplate, teamId, finalCaptainUid, teamUserInfos, roomId, url, isGold);
				// The status is set to 7 regardless of what it was before, right after
				// initTeamInfo rebuilds the team from the notify.
				TeamRoomDataModel.instance.setTeamStatus(teamId, 7);
				MLog.info("TeamGameNotifyHandler", "TeamMatchNotify:通知的是:teamId:" + matchNotify.team_id + ", gameId:" + matchNotify.game_id + ", isGoldGame: " + isGold);

				if (teamCallback != null) {
					teamCallback.onTeamMatched(teamInfo);
				}
			}
		});
	}

	private void handleTeamMatchCancelNotify(final IKXDPkGameProto kxdPkGameProto) {
		MLog.info("TeamGameNotifyHandler", "TeamMatchCancelNotify:收到消息通知");
		final TeamMatchCancelNotify cancelNotify = kxdPkGameProto.team_match_cancel_notify;
		if (cancelNotify == null) {
			MLog.info("TeamGameNotifyHandler", "TeamMatchCancelNotify:没有内容");
			return;
		}
		if (kxdPkGameProto.header != null) {
			MLog.info("TeamGameNotifyHandler", "TeamMatchCancelNotify:请求的seqId:" + kxdPkGameProto.header.seqid);
		}
		final TeamUserInfo cancelUser = toTeamUserInfo(cancelNotify.cancel_user);
		final String gameId = cancelNotify.game_id;
		final int teamTemplate = cancelNotify.team_template;
		final String teamId = cancelNotify.team_id;

		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The cancelling user is removed before the team is read back, so the size check
				// below sees only the remaining members.
				TeamRoomDataModel.instance.removeTeamNumber(teamId, cancelUser);
				MLog.info("TeamGameNotifyHandler", "TeamMatchCancelNotify:取消匹配:teamId:" + cancelNotify.team_id + ", gameId:" + cancelNotify.game_id);
				TeamInfo teamInfo = TeamRoomDataModel.instance.getTeamInfo(teamId);
				if (teamInfo == null) {
					MLog.info("TeamGameNotifyHandler", "匹配取消通知时候，收到的teamId:" + teamId + "没有对应消息");
					return;
				}
				// With one member or fewer, status 5 returns to 4 and 2 returns to 1, and other
				// statuses stay; with more members the status becomes 4 whatever it was.
				if (teamInfo.getTeamUserInfoList().size() <= 1) {
					if (teamInfo.getStatus() == 5) {
						TeamRoomDataModel.instance.setTeamStatus(teamId, 4);
					} else if (teamInfo.getStatus() == 2) {
						TeamRoomDataModel.instance.setTeamStatus(teamId, 1);
					}
				} else {
					TeamRoomDataModel.instance.setTeamStatus(teamId, 4);
				}
				if (teamCallback != null) {
					teamCallback.onTeamMatchCancel(teamId, gameId, cancelUser, teamTemplate);
				}
			}
		});
	}

	/**
	 * Touches no model state; it only relays the accept flag to inviteCallback.
	 */
	private void handleTeamImInviteAcceptNotify(final IKXDPkGameProto kxdPkGameProto) {
		MLog.info("TeamGameNotifyHandler", "handlerTeamImInviteAcceptNotify:收到消息通知");
		final TeamImInviteAcceptNotify acceptNotify = kxdPkGameProto.team_im_invite_accept_notify;
		if (acceptNotify == null) {
			MLog.info("TeamGameNotifyHandler", "handlerTeamImInviteAcceptNotify:没有内容");
			return;
		}
		if (kxdPkGameProto.header != null) {
			MLog.info("TeamGameNotifyHandler", "handlerTeamImInviteAcceptNotify:请求的seqId:" + kxdPkGameProto.header.seqid);
		}
		final String teamId = acceptNotify.team_id;
		final String gameId = acceptNotify.game_id;
		final int teamTemplate = acceptNotify.team_template;
		final boolean accept = acceptNotify.accept;

		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				MLog.info("TeamGameNotifyHandler", "handlerTeamImInviteAcceptNotify:teamId:" + acceptNotify.team_id + ", gameId:" + acceptNotify.game_id);
				if (inviteCallback != null) {
					inviteCallback.onMatchResult(gameId, teamId, teamTemplate, accept);
				}
			}
		});
	}

	/**
	 * Runs inline when already on the main thread, so the model update happens before onNotify
	 * returns; otherwise it is posted and runs later.
	 */
	private void runOnMainThread(Runnable runnable) {
		if (YYTaskExecutor.isMainThread()) {
			runnable.run();
		} else {
			YYTaskExecutor.postToMainThread(runnable);
		}
	}
}
