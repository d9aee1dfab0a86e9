/*
 * Receives a game's callable functions once it attaches, typed per kind of game.
 */
package com.yy.hiyo.game.service.callback;

/** Takes the calls that the app can make on a game once it is attached. */
public interface IGameFuncRegister<T> {
    void registerGameFunc(T gameFunc);
}
