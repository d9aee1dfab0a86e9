package com.yy.hiyo.game.base.protocol;

/**
 * Told about a legacy game's life.
 */
public interface IGameLifeCallBack {
}
