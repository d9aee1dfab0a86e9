/*
 * Forwards game lifecycle and app-function notices to the game side through
 * getAppCallGame().callGame, always with GameProxyDef.DEFAULT_STATUS. Return codes are sent to
 * HiidoStatis as strings. The ready, exit and generic calls each build a fresh parameter map
 * holding the caller's context and a new sequence number from AppCallGameHelper. The one exception
 * is the pk-exit notice, which goes out with an empty map.
 */
package com.yy.game.gameproxy.gamebaseservice;

import com.yy.appbase.service.cocosproxy.IGameCallAppFunction;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Environment;
import com.yy.game.gameproxy.GameProxyBase;
import com.yy.game.gameproxy.GameProxyDef;
import com.yy.game.gameproxy.appcallgame.AppCallGameHelper;
import com.yy.game.porxy.GameProxyEnvironment;
import com.yy.game.porxy.proxy.GameProxyCallback;
import com.yy.hiyo.game.base.protocol.IGameLifeCallBack;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class GameBaseService extends GameProxyBase implements GameProxyCallback {
	private final ConcurrentHashMap<Integer, IGameCallAppFunction> functionMap = new ConcurrentHashMap<>();
	private Set<IGameLifeCallBack> lifeCallBacks = new HashSet<>();

	public GameBaseService(Environment environment, GameProxyEnvironment proxyEnvironment){
		super(environment, proxyEnvironment);
	}

	@Override
	public void notifyGameReady(String context) {
		Map<String, Object> params = new HashMap<>();
		params.put("context", context);
		// A new sequence number is drawn for every call, so each message carries its own seqId.
		params.put("seqId", AppCallGameHelper.getInstance().uniqueSeq());
		this.getAppCallGame().callGame("appGameReady", params, GameProxyDef.DEFAULT_STATUS);
	}

	@Override
	public void notifyGameExit(String context) {
		Map<String, Object> params = new HashMap<>();
		params.put("context", context);
		params.put("seqId", AppCallGameHelper.getInstance().uniqueSeq());
		this.getAppCallGame().callGame("appGameExit", params, GameProxyDef.DEFAULT_STATUS);
	}

	@Override
	public void callAppFunction(String context, String functionType) {
		Map<String, Object> params = new HashMap<>();
		// Only "hg.pkExit.notify" skips these keys and is sent with no context or seqId; every
		// other function type gets both.
		if (!StringUtils.equal(functionType, "hg.pkExit.notify")){
			params.put("context", context);
			params.put("seqId", AppCallGameHelper.getInstance().uniqueSeq());
		}
		this.getAppCallGame().callGame(functionType, params, GameProxyDef.DEFAULT_STATUS);

	}

	@Override
	public void reportReturnCode(String context, int errorType, int returnCode) {
		// The int return code is turned into its decimal string before reporting.
		HiidoStatis.reportReturnCode(context, errorType, String.valueOf(returnCode));
	}
}
