package com.yy.hiyo.game.service.protocol;

/** Told about the choice made on a game's select page. */
public interface ISelectCallBack {
}
