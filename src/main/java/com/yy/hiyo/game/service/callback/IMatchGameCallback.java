package com.yy.hiyo.game.service.callback;

/**
 * Handed to IGameCenterService.matchGame by the one who starts a match.
 */
public interface IMatchGameCallback {
}
