package com.yy.game.service;

import android.os.Message;

import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameCenterService;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.bean.GameSelectContext;
import com.yy.hiyo.game.service.callback.ILeaveGameCallback;
import com.yy.hiyo.game.service.callback.IMatchGameCallback;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The module's game center: the game being played, told by its player when it starts and finishes,
 * and the lifecycle listeners that hear of it. Matching and the select page are handed on as messages
 * (obj = the context, with its game info; arg1 = the select page's game mode) to the controller registered for them.
 */
public class GameCenterService implements IGameCenterService {
    public static final int MSG_MATCH_GAME = 0x5A0001;
    public static final int MSG_TO_SELECT_PAGE = 0x5A0002;

    private final List<IGameLifecycle> lifecycles = new CopyOnWriteArrayList<>();
    private GamePlayContext current;

    @Override
    public void registerGameLifecycle(IGameLifecycle lifecycle) {
        if (!lifecycles.contains(lifecycle)) {
            lifecycles.add(lifecycle);
        }
    }

    @Override
    public void unRegisterGameLifecycle(IGameLifecycle lifecycle) {
        lifecycles.remove(lifecycle);
    }

    /** Called by the game's player when the game starts. */
    public void onGameStarted(GamePlayContext context) {
        current = context;
        for (IGameLifecycle lifecycle : lifecycles) {
            lifecycle.onPlayGameStart(context);
        }
    }

    /** Called by the game's player when the game ends with a result. */
    public void onGameFinished(GamePlayContext context, int finishType) {
        for (IGameLifecycle lifecycle : lifecycles) {
            lifecycle.onPlayGameFinish(context, finishType);
        }
    }

    @Override
    public void leaveCurrentGame(ILeaveGameCallback callback) {
        GamePlayContext context = current;
        if (context != null) {
            for (IGameLifecycle lifecycle : lifecycles) {
                lifecycle.onPreGameExit(context);
            }
            current = null;
            for (IGameLifecycle lifecycle : lifecycles) {
                lifecycle.onGameExited(context, 0);
            }
        }
        if (callback != null) {
            callback.onGameLeaved(context != null ? context.getGameInfo() : null, context);
        }
    }

    @Override
    public void toSelectPage(GameSelectContext context, int gameMode) {
        MsgDispatcher.getInstance().sendMessage(Message.obtain(null, MSG_TO_SELECT_PAGE, gameMode, 0, context));
    }

    @Override
    public void matchGame(GameInfo gameInfo, GameMatchContext context, IMatchGameCallback callback) {
        context.setGameInfo(gameInfo);
        MsgDispatcher.getInstance().sendMessage(MSG_MATCH_GAME, context);
    }
}
