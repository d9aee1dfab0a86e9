package com.yy.game.gamemodule.pkgame;

import com.yy.framework.core.Environment;
import com.yy.game.gamemodule.gameplayer.GamePlayer;
import com.yy.game.module.jscallappmodule.handlers.pkhandlers.MicStatusQueryHandler;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.bean.PkGamePlayContext;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

/** The player of a PK game: an open game whose players are in a voice room, which the game asks about. */
public class PkGame extends GamePlayer {
    public PkGame(Environment environment, IGameLifecycle gameLifecycle) {
        super(environment, gameLifecycle);
    }

    public PkGamePlayContext getGameContext() {
        return (PkGamePlayContext) gameContext;
    }

    @Override
    protected IGameCallAppHandler[] createCommonHandlers() {
        IGameCallAppHandler[] common = super.createCommonHandlers();
        IGameCallAppHandler[] handlers = java.util.Arrays.copyOf(common, common.length + 1);
        handlers[common.length] = new MicStatusQueryHandler(this::getGameContext);
        return handlers;
    }

    /** What the PK game's handlers read. */
    public interface Callback {
        PkGamePlayContext getGameContext();
    }
}
