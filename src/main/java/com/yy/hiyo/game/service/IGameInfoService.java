package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;

/**
 * The games the app knows, by game id.
 */
public interface IGameInfoService {
    GameInfo getGameInfoByGid(String gid);
}
