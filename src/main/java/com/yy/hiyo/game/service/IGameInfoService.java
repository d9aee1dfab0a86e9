package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * The games that the app knows.
 */
public interface IGameInfoService {
    GameInfo getGameInfoByGid(String gid);
}
