package com.yy.game.gamemodule.base;

/** Handles a game's select page. */
public interface SelectCallBackHandler {
}
