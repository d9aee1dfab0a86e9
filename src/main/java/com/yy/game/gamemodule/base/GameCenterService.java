package com.yy.game.gamemodule.base;

import com.yy.base.logger.MLog;
import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.pkgame.match.PkGameMatcher;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.callback.IMatchGameCallback;
import com.yy.hiyo.game.service.protocol.IMatchGameLifecycle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game center: starts 1v1 matches on its PK matcher, which it makes on first use with itself as
 * the match lifecycle, and knows the games that it has matched.
 */
public class GameCenterService implements IGameCenterService, IGameInfoService, IMatchGameLifecycle {
    private final Environment environment;
    private final Map<String, GameInfo> games = new ConcurrentHashMap<>();
    private PkGameMatcher pkMatcher;

    public GameCenterService(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void matchGame(GameInfo info, GameMatchContext context, IMatchGameCallback callback) {
        games.put(info.getGid(), info);
        if (pkMatcher == null) {
            pkMatcher = new PkGameMatcher(environment, this);
        }
        pkMatcher.startGameMatch(info, context, callback);
    }

    @Override
    public GameInfo getGameInfoByGid(String gid) {
        return gid == null ? null : games.get(gid);
    }

    @Override
    public void onMatchStart(GameInfo info, GameMatchContext context) {
        MLog.info("GameCenterService", "match start %s", info.getGid());
    }

    @Override
    public void onMatchFinish(GameInfo info, GameMatchContext context, int state) {
        MLog.info("GameCenterService", "match finish %s state %d room %s", info != null ? info.getGid() : null, state,
                context != null ? context.getRoomId() : null);
    }
}
