package com.yy.hiyo.game.service.callback;

/**
 * Told about a match started through IGameCenterService.matchGame.
 */
public interface IMatchGameCallback {
}
