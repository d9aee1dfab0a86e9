package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.bean.GameMatchContext;
import com.yy.hiyo.game.service.callback.IMatchGameCallback;

public interface IGameCenterService {
    void matchGame(GameInfo info, GameMatchContext context, IMatchGameCallback callback);
}
