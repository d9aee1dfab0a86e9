/*
 * Reports a match's start and its end with an end state.
 */
package com.yy.hiyo.game.service.protocol;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameMatchContext;

/** What the module tells about a game match: when it starts and when it finishes. */
public interface IMatchGameLifecycle {
    void onMatchStart(GameInfo info, GameMatchContext context);

    void onMatchFinish(GameInfo info, GameMatchContext context, int state);
}
