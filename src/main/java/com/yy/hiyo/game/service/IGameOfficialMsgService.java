/*
 * Fetches, asynchronously through a callback, the user's follow state of a game's official
 * account.
 */
package com.yy.hiyo.game.service;

import com.yy.appbase.callback.ICommonCallback;

import net.ihago.base.api.subaccount.GetMySubAccountInfoResp;

/** The official accounts of games: whether the user follows a game's account. */
public interface IGameOfficialMsgService {
    void getSubAccountInfo(String gameId, ICommonCallback<GetMySubAccountInfoResp> callback);
}
