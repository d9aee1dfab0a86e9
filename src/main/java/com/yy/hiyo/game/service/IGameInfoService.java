/*
 * Looks up a game's info by its gid and gives the url-encoded token.
 */
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;

public interface IGameInfoService {
    GameInfo getGameInfoByGid(String gid);

    String getAlgorithmTokenUrlencode();
}
