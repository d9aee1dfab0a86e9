/*
 * Builds a sub-account info request for one game, sends it over the proto RPC channel and turns
 * the reply into the common callback's success or failure.
 */
package com.yy.game.service;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.hiyo.game.service.IGameOfficialMsgService;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;

import net.ihago.base.api.subaccount.GetMySubAccountInfoReq;
import net.ihago.base.api.subaccount.GetMySubAccountInfoResp;

/** Asks the server about the user's subscription to a game's official account. */
public class GameOfficialMsgService implements IGameOfficialMsgService {
    @Override
    public void getSubAccountInfo(String gameId, ICommonCallback<GetMySubAccountInfoResp> callback) {
        GetMySubAccountInfoReq req = new GetMySubAccountInfoReq.Builder().game_id(gameId).build();
        ProtoManager.getInstance().sendRpc(req, new IProtoCallback<GetMySubAccountInfoResp>() {
            @Override
            public void onResponse(GetMySubAccountInfoResp message, long uri, String info) {
                // The reply is passed on as it is, and none of its fields are checked here.
                callback.onSuccess(message);
            }

            @Override
            public boolean retryWhenTimeout(boolean canRetry) {
                // A timeout is reported as code -1 with the text timeout, and returning false
                // turns down the retry the proto layer offers.
                callback.onFail(-1, "timeout");
                return false;
            }

            @Override
            public boolean retryWhenError(boolean canRetry, String reason, int code) {
                // Errors pass the server's code and reason through unchanged and also turn down a
                // retry.
                callback.onFail(code, reason);
                return false;
            }
        });
    }
}
