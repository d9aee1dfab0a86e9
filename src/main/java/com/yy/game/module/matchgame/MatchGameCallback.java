/*
 * Adds callbacks for one matched user, several matched users and the final result to the match
 * presenter contract.
 */
package com.yy.game.module.matchgame;

import com.yy.appbase.kvo.UserInfoKS;

import java.util.List;

public interface MatchGameCallback extends MatchGamePresenter {
    void onUserMatched(UserInfoKS user);

    void onUsersMatched(List<UserInfoKS> users);

    void onMatchResult(boolean isSuccess);
}
