/*
 * Describes one play of a single-player game, with no entry point set.
 */
package com.yy.hiyo.game.service.bean.singlegame;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GamePlayContext;

/**
 * The play context of a single-player game.
 */
public class SingleGamePlayContext extends GamePlayContext {
    public SingleGamePlayContext(GameInfo gameInfo) {
        // Uses the GameInfo-only constructor, so getFrom returns null.
        super(gameInfo);
    }
}
