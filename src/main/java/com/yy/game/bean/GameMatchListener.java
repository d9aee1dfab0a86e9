/*
 * Implemented by a matcher and added to GameDataModel: three methods carry server pushes, while
 * failure and timeout come from the match request's own answer, error or silence.
 */
package com.yy.game.bean;

import com.yy.hiyo.game.base.bean.GameMatchNotifyRes;
import com.yy.hiyo.game.base.bean.MatchPoolAnswerNotifyRes;
import com.yy.hiyo.game.base.bean.MatchPoolInviteNotifyRes;

/**
 * What the game server tells a 1v1 matcher through GameDataModel.
 */
public interface GameMatchListener {
    void onMatchSuccess(GameMatchNotifyRes res);

    void onMatchInvite(MatchPoolInviteNotifyRes res);

    void onMatchInviteAnswer(MatchPoolAnswerNotifyRes res);

    void onMatchFailed(int code);

    void onMatchTimeout();
}
