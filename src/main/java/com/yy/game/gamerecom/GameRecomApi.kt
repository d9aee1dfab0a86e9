/*
 * Fetches the data behind a game-exit recommendation through two RPCs: per-game threshold options
 * collected into a GameConfResult, and recommended games plus voice rooms merged into one list of
 * RecomGameItem. getRecommendGames picks the room limit from an A/B test and gets a history list
 * (for registered users, the local voice-room history), then calls requestRecommendList. Results
 * reach the caller only through the optional ICommonCallback. Failure codes are -1 for timeout, -2
 * for a request error and -4 for an empty response.
 */
package com.yy.game.gamerecom

import com.yy.appbase.abtest.newab.NAB
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.common.Callback
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.FP
import com.yy.game.gamerecom.bean.ChannelRecomInfo
import com.yy.game.gamerecom.bean.GameConfResult
import com.yy.game.gamerecom.bean.RecomGameInfo
import com.yy.game.gamerecom.bean.RecomGameItem
import com.yy.game.gamerecom.domain.RecomGameDomain
import com.yy.hiyo.channel.base.IChannelCenterService
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.IProtoCallback
import net.ihago.game.api.recommend.GetGameConfReq
import net.ihago.game.api.recommend.GetGameConfRsp
import net.ihago.game.api.recommend.GetRecommendGamesReq
import net.ihago.game.api.recommend.GetRecommendGamesRsp

class GameRecomApi {
    /**
     * Resolved on first use and nullable; when it is null, every getGameInfoByGid call through ?.
     * yields null.
     */
    private val gameInfoService: IGameInfoService? by lazy {
        ServiceManagerProxy.getInstance().getService(IGameInfoService::class.java)
    }

    /**
     * 拉取游戏退出兜底配置
     */
    fun loadGameConfig(callback: ICommonCallback<GameConfResult>?) {
        // The request carries no fields, so the server decides which games' options come back.
        val req = GetGameConfReq.Builder().build()
        ProtoManager.getInstance().sendRpc(req, object : IProtoCallback<GetGameConfRsp>() {
            override fun onResponse(message: GetGameConfRsp, uri: Long, info: String?) {
                super.onResponse(message, uri, info)
                val optionList = message.options
                // A null or empty option list is reported as failure -4 rather than as an empty
                // GameConfResult.
                if (optionList != null && !optionList.isEmpty()) {
                    val resultInfo = GameConfResult()
                    val builder = StringBuilder()
                    for (option in optionList) {
                        resultInfo.addOption(option.game_id, option.threshold, option.trigger_when_exist)
                        // Gray builds log each option's gid and threshold, while other builds log
                        // only the count to keep the log short.
                        if (RuntimeContext.isInGray()) {
                            builder.append("{gid:" + option.game_id + ", threshold:" + option.threshold + "},")
                        }
                    }
                    if (RuntimeContext.isInGray()) {
                        MLog.info(TAG, "getGameRecomConfig response:$builder")
                    } else {
                        MLog.info(TAG, "getGameRecomConfig response list size:" + optionList.size)
                    }
                    if (callback != null) {
                        callback.onSuccess(resultInfo)
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(-4, "getRecomGameConfig option list null")
                    }
                }
            }

            // Returning false declines the retry, and the caller gets onFail -1 whatever canRetry
            // is.
            override fun retryWhenTimeout(canRetry: Boolean): Boolean {
                if (callback != null) {
                    callback.onFail(-1, "getRecomGameConfig retryWhenTimeout, canRetry:$canRetry")
                }
                return false
            }

            // Also declines the retry; reason and code are folded into the -2 failure message.
            override fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean {
                if (callback != null) {
                    callback.onFail(-2, "getRecomGameConfig retryWhenError canRetry:$canRetry, reason:$reason, code:$code")
                }
                return false
            }
        })
    }

    /**
     * 获取推荐游戏、游戏房数据
     */
    fun getRecommendGames(gid: String, callback: ICommonCallback<List<RecomGameItem>>?) {
        MLog.info(TAG, "getRecoGameList, LimitChannelListCount=" + FP.size(ChannelFilterConfig.limitChannelList))
        // Experiment group B asks for two rooms and every other group asks for one; the value is
        // sent as the request limit.
        val channelLimitCount: Long = if (NewABDefine.GAME_EXIT_DIALOG_TWO_CHANNEL.test == NAB.B) 2 else 1
        // History is read only for users who are not newly registered. The lookup answers through
        // DBCallBack, so the request is sent from inside that callback.
        if (!AccountUtil.isNewRegister()) {
            val channelService = ServiceManagerProxy.getService(IChannelCenterService::class.java)
            channelService.getLocalVoiceRoomHistory(object : IChannelCenterService.DBCallBack<List<String>> {
                override fun onResult(value: List<String>) {
                    requestRecommendList(gid, channelLimitCount, value, callback)
                }
            })
        } else {
            requestRecommendList(gid, channelLimitCount, ArrayList(), callback)
        }
    }

    private fun requestRecommendList(gid: String, channelLimitCount: Long, historyList: List<String>,
                                     callback: ICommonCallback<List<RecomGameItem>>?) {
        MLog.info(TAG, "getRecommendListInner, gid=" + gid + ", channelLimitCount=" + channelLimitCount
                + ", " + "historyList=" + FP.size(historyList))
        // filter_cids comes from ChannelFilterConfig.limitChannelList and history_cids from the
        // local room history.
        val req = GetRecommendGamesReq.Builder().game_id(gid).limit(channelLimitCount)
            .filter_cids(ChannelFilterConfig.limitChannelList).history_cids(historyList).build()
        ProtoManager.getInstance().sendRpc(req, object : IProtoCallback<GetRecommendGamesRsp>() {
            override fun onResponse(message: GetRecommendGamesRsp, uri: Long, info: String?) {
                super.onResponse(message, uri, info)
                val ginfoList = message.infos
                val cinfoList = message.cinfos
                MLog.info(TAG, "getRecommendListInner, onResponse: isNew=" + message.is_new_user + ", " +
                        "ginfoListCount=" + FP.size(ginfoList) + ", cinfoListCount=" + FP.size(cinfoList))
                val builder = StringBuilder()
                builder.append("gid:$gid, recom:")
                // The call fails only when both lists are empty, so either list alone is enough to
                // continue.
                if (FP.empty(ginfoList) && FP.empty(cinfoList)) {
                    if (callback != null) {
                        callback.onFail(-4, "getRecoGameList gid:$gid empty list")
                    }
                } else {
                    val recomList: MutableList<RecomGameItem> = ArrayList()
                    val gameIdList: MutableList<RecomGameInfo> = ArrayList()
                    val isAbExpChannel = NewABDefine.GAME_TO_CHANNEL.test == NAB.B
                    // Rooms are added only for GAME_TO_CHANNEL group B. A room is still added when
                    // its game info is null.
                    if (isAbExpChannel && FP.size(cinfoList) > 0) {
                        for (channelInfo in cinfoList) {
                            val gameInfo = gameInfoService?.getGameInfoByGid(channelInfo!!.gid)
                            recomList.add(ChannelRecomInfo(channelInfo!!.cid, channelInfo.owner, channelInfo.nick_name,
                                    channelInfo.cname, channelInfo.curl, channelInfo.player_num,
                                    channelInfo.mode.toInt(), gameInfo, channelInfo.isLive,
                                    message.is_new_user))
                        }
                    }
                    // Games fill the list only while fewer than two rooms were added. With a limit
                    // of 2 and two rooms returned, games are skipped. With a limit of 1, games
                    // follow the single room.
                    if (FP.size(recomList) < 2 && FP.size(ginfoList) > 0) {
                        for (item in ginfoList!!) {
                            val gameInfo = gameInfoService?.getGameInfoByGid(item!!.game_id)
                            // Games with no locally known info are left out of the list handed to
                            // RecomGameDomain.
                            if (gameInfo != null) {
                                gameIdList.add(RecomGameInfo(item.game_id, item.recommend_text, gameInfo))
                            } else {
                                builder.append("game not valid: " + item!!.game_id)
                            }
                        }
                        // Success is reported from RecomGameDomain's callback, with rooms first
                        // and processed games after them.
                        RecomGameDomain().processGameList(gameIdList, object : Callback<List<RecomGameInfo>> {
                            override fun onResponse(gameInfoList: List<RecomGameInfo>) {
                                recomList.addAll(gameInfoList)
                                if (callback != null) {
                                    callback.onSuccess(recomList)
                                }
                            }
                        })
                    } else {
                        // This list holds only rooms. It can be empty, for example when the
                        // experiment is off and only rooms came back, and that empty list is still
                        // passed to onSuccess.
                        if (callback != null) {
                            callback.onSuccess(recomList)
                        }
                    }
                }
            }

            // Mirrors the config call: no retry, and failure -1 carries the gid.
            override fun retryWhenTimeout(canRetry: Boolean): Boolean {
                if (callback != null) {
                    callback.onFail(-1, "getRecoGameList gid:" + gid + " retryWhenTimeout, canRetry:" + canRetry)
                }
                return false
            }

            // No retry; failure -2 carries the gid, reason and code.
            override fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean {
                if (callback != null) {
                    callback.onFail(-2, "getRecoGameList gid:$gid retryWhenError canRetry:$canRetry, reason:$reason, code:$code")
                }
                return false
            }
        })
    }

    companion object {
        /**
         * Shared log tag for both requests.
         */
        private const val TAG = "RecomApi"
    }
}
