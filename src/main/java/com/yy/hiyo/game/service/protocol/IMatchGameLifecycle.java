package com.yy.hiyo.game.service.protocol;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameMatchContext;

/**
 * The game center's side of a matcher: told when a match starts and when it finishes.
 */
public interface IMatchGameLifecycle {
    void onMatchStart(GameInfo info, GameMatchContext context);

    void onMatchFinish(GameInfo info, GameMatchContext context, int state);
}
