package com.yy.hiyo.game.service.protocol;

/** What the module tells about a game match. */
public interface IMatchGameLifecycle {
}
