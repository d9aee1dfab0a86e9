package com.yy.game.gamemodule.base;

/** Runs the match that comes before a game. */
public interface MatchGameHandler {
}
