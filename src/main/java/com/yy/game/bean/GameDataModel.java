package com.yy.game.bean;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.base.logger.MLog;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GameMatchNotifyRes;
import com.yy.hiyo.game.base.bean.MatchPoolAnswerNotifyRes;
import com.yy.hiyo.game.base.bean.MatchPoolDownloadFinishReq;
import com.yy.hiyo.game.base.bean.MatchPoolInviteAnswerReq;
import com.yy.hiyo.game.base.bean.MatchPoolInviteNotifyRes;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.hiyo.proto.callback.IProtoNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ikxd.pkgame.PkGameUserMatchCancelReq;
import ikxd.pkgame.PkGameUserMatchReq;

/**
 * The game data the module shares, and its 1v1 match talk with the game server: match and cancel
 * requests, match-pool invite answers, and the server's match pushes, handed to the GameMatchListeners.
 */
public class GameDataModel {
    /** The game server's service for 1v1 match pushes. */
    public static final String MATCH_SERVICE = "ikxd_pkmatch_d";

    public static final GameDataModel instance = new GameDataModel();

    private final List<GameMatchListener> matchListeners = new CopyOnWriteArrayList<>();
    private String matchGameId;
    private boolean matchBeat;

    private final IProtoNotify<Object> matchNotify = new IProtoNotify<Object>() {
        @Override
        public String serviceName() {
            return MATCH_SERVICE;
        }

        @Override
        public void onNotify(Object notify) {
            for (GameMatchListener listener : matchListeners) {
                if (notify instanceof GameMatchNotifyRes) {
                    matchBeat = false;
                    listener.onMatchSuccess((GameMatchNotifyRes) notify);
                } else if (notify instanceof MatchPoolInviteNotifyRes) {
                    listener.onMatchInvite((MatchPoolInviteNotifyRes) notify);
                } else if (notify instanceof MatchPoolAnswerNotifyRes) {
                    listener.onMatchInviteAnswer((MatchPoolAnswerNotifyRes) notify);
                }
            }
        }
    };

    public void addGameMatchListener(GameMatchListener listener) {
        if (!matchListeners.contains(listener)) {
            matchListeners.add(listener);
        }
        ProtoManager.getInstance().registerNotify(matchNotify);
    }

    public void removeGameMatchListener(GameMatchListener listener) {
        matchListeners.remove(listener);
    }

    public void setMatchGameId(String gid) {
        matchGameId = gid;
    }

    /**
     * Asks the server for an opponent. A non-success code fails the match with that code; an
     * unanswered request is a timeout, which the listener may resend.
     */
    public void gameMatchReq(UserInfoKS me, GameInfo info, int gender, GameMatchContext context) {
        matchGameId = info.getGid();
        matchBeat = true;
        PkGameUserMatchReq req = new PkGameUserMatchReq(me.getUid(), matchGameId, gender);
        ProtoManager.getInstance().sendRpc(req, new IProtoCallback<Object>() {
            @Override
            public boolean retryWhenTimeout(boolean canRetry) {
                if (matchBeat) {
                    for (GameMatchListener listener : matchListeners) {
                        listener.onMatchTimeout();
                    }
                }
                return false;
            }

            @Override
            public boolean retryWhenError(boolean canRetry, String reason, int code) {
                MLog.warn("GameDataModel", "match request error %s %d", reason, code);
                retryWhenTimeout(canRetry);
                return false;
            }

            @Override
            public void onResponse(Object message, long code, String msg) {
                if (!ProtoManager.isSuccessCode(code) && matchBeat) {
                    matchBeat = false;
                    for (GameMatchListener listener : matchListeners) {
                        listener.onMatchFailed((int) code);
                    }
                }
            }
        });
    }

    public void gameMatchCancelReq(int reason) {
        ProtoManager.getInstance().sendRpc(new PkGameUserMatchCancelReq(matchGameId, reason), new IProtoCallback<Object>() {
        });
    }

    /** Stops waiting for the pending match request: its later timeout or failure is dropped. */
    public void stopGameMatchBeat() {
        matchBeat = false;
    }

    public void answerMatchPoolInvite(MatchPoolInviteAnswerReq req) {
        ProtoManager.getInstance().sendRpc(req, new IProtoCallback<Object>() {
        });
    }

    public void answerMatchPoolDownloadFinish(MatchPoolDownloadFinishReq req) {
        ProtoManager.getInstance().sendRpc(req, new IProtoCallback<Object>() {
        });
    }
}
