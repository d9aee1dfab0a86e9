package com.yy.hiyo.game.service;

import com.yy.hiyo.game.service.callback.ILeaveGameCallback;

public interface IGameCenterService {
    void leaveCurrentGame(ILeaveGameCallback callback);
}
