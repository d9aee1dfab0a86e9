/*
 * One shared instance keeps the latest win-streak push and runs the 1v1 match. gameMatchReq stores
 * the game id, raises matchBeat and sends the request. A success push in matchNotify and a failed
 * answer both lower matchBeat, which silences the request's later timeout or failure report. Match
 * pushes are heard only once addGameMatchListener has handed matchNotify to ProtoManager.
 */
package com.yy.game.bean;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.base.logger.MLog;
import com.yy.game.gamemodule.GameLogger;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ikxd.game.GameForceExitReq;
import ikxd.gameresult.PKWinStreakPush;
import ikxd.pkgame.PkGameUserMatchCancelReq;
import ikxd.pkgame.PkGameUserMatchReq;
import ikxd.pkgame.PkGameUserMatchRes;

/**
 * The game data that the server pushes (the player's current PK win streak), the play counts per
 * game id and per game id and mode, and the module's requests about games: the 1v1 match and cancel
 * requests and the match-pool invite answers, with the server's match pushes handed to the
 * GameMatchListeners.
 */
public class GameDataModel implements IProtoNotify<PKWinStreakPush> {
    /** The game server's service for 1v1 match pushes. */
    public static final String MATCH_SERVICE = "ikxd_pkmatch_d";

    public static final GameDataModel instance = new GameDataModel();
    /**
     * Static and concurrent, so every caller in the process shares one pair of maps, both keyed by
     * game id.
     */
    public static Map<String, GamePlayCountBean> mGamePlayedMap = new ConcurrentHashMap<>();
    public static Map<String, GameModePlayData> mModePlayedMap = new ConcurrentHashMap<>();

    /**
     * Volatile, so the latest push written by onNotify is seen by getWinStreakData on any thread;
     * null until the first push.
     */
    private volatile PKWinStreakPush winStreakData;
    /**
     * Copy-on-write, so pushes and callbacks can loop over it while listeners are added or
     * removed.
     */
    private final List<GameMatchListener> matchListeners = new CopyOnWriteArrayList<>();
    /**
     * Last set by setMatchGameId or gameMatchReq. gameMatchCancelReq sends it, so a cancel names
     * the most recent game, or null if none was set.
     */
    private String matchGameId;
    /** Whether the last match request still waits for its result. */
    private volatile boolean matchBeat;

    /**
     * Checks each push's type: a GameMatchNotifyRes is a success and ends the wait, the two
     * match-pool notices pass through, and other types are dropped. With no listeners the loop
     * never runs, so even a success leaves matchBeat as it was.
     */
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

    /** Answers that the module does not wait for. */
    private static final class SentCallback extends IProtoCallback<Object> {
        /**
         * Both hooks answer false, so a lost or failed request is not retried, and the answer
         * itself is ignored.
         */
        @Override
        public boolean retryWhenTimeout(boolean canRetry) {
            return false;
        }

        @Override
        public boolean retryWhenError(boolean canRetry, String reason, int code) {
            return false;
        }
    }

    public PKWinStreakPush getWinStreakData() {
        return winStreakData;
    }

    @Override
    public String serviceName() {
        // Only win-streak pushes arrive here; match pushes come through matchNotify under
        // MATCH_SERVICE.
        return "ikxd_gameresult_d";
    }

    @Override
    public void onNotify(PKWinStreakPush notify) {
        winStreakData = notify;
    }

    /** Tells the server that the user left a running game in a room without its result. */
    public void postGameForceExit(String roomId, String gid, int reason, int from) {
        // Logged before the send, so the log records the exit even if the request fails.
        GameLogger.log("GameDataModel", "game force exit, room %s, gid %s, reason %d, from %d", roomId, gid, reason, from);
        ProtoManager.getInstance().sendRpc(new GameForceExitReq(roomId, gid, reason, from), new SentCallback());
    }

    public void addGameMatchListener(GameMatchListener listener) {
        if (!matchListeners.contains(listener)) {
            matchListeners.add(listener);
        }
        ProtoManager.getInstance().registerNotify(matchNotify);
    }

    public void removeGameMatchListener(GameMatchListener listener) {
        // Removing leaves matchNotify registered; later pushes reach whichever listeners remain.
        matchListeners.remove(listener);
    }

    public void setMatchGameId(String gid) {
        matchGameId = gid;
    }

    /**
     * Asks the server for an opponent, who comes in a push. A failed result fails the match with its
     * code; an unanswered request is a timeout, which the listener may resend.
     */
    public void gameMatchReq(UserInfoKS me, GameInfo info, int gender, GameMatchContext context) {
        // The id and the waiting flag are set before sending, so any callback or push that follows
        // already sees them.
        matchGameId = info.getGid();
        matchBeat = true;
        ProtoManager.getInstance().sendRpc(new PkGameUserMatchReq(me.getUid(), matchGameId, gender), new IProtoCallback<PkGameUserMatchRes>() {
            @Override
            public boolean retryWhenTimeout(boolean canRetry) {
                // Reported only while the request is still awaited; unlike a failure, a timeout
                // leaves matchBeat raised.
                if (matchBeat) {
                    for (GameMatchListener listener : matchListeners) {
                        listener.onMatchTimeout();
                    }
                }
                return false;
            }

            @Override
            public boolean retryWhenError(boolean canRetry, String reason, int code) {
                // An error is logged and then handled as a timeout: listeners get onMatchTimeout,
                // not onMatchFailed.
                MLog.warn("GameDataModel", "match request error %s %d", reason, code);
                return retryWhenTimeout(canRetry);
            }

            @Override
            public void onResponse(PkGameUserMatchRes res, long uri, String info) {
                // Code 0 gives nothing here, as the opponent arrives later in a push. A non-zero
                // code while waiting clears matchBeat before telling listeners: code 5 gives
                // onMatchFailed(5) once, and a later timeout of the same request is dropped.
                if (res.code != 0 && matchBeat) {
                    matchBeat = false;
                    for (GameMatchListener listener : matchListeners) {
                        listener.onMatchFailed(res.code);
                    }
                }
            }
        });
    }

    public void gameMatchCancelReq(int reason) {
        // Uses the last recorded game id and leaves matchBeat alone; stopGameMatchBeat is what
        // silences the pending request.
        ProtoManager.getInstance().sendRpc(new PkGameUserMatchCancelReq(matchGameId, reason), new SentCallback());
    }

    /** Stops waiting for the pending match request: its later timeout or failure is dropped. */
    public void stopGameMatchBeat() {
        matchBeat = false;
    }

    public void answerMatchPoolInvite(MatchPoolInviteAnswerReq req) {
        ProtoManager.getInstance().sendRpc(req, new SentCallback());
    }

    public void answerMatchPoolDownloadFinish(MatchPoolDownloadFinishReq req) {
        ProtoManager.getInstance().sendRpc(req, new SentCallback());
    }
}
