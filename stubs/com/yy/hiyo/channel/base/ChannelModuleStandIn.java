// Stand-in for the channel module's services: answers from what a run or test gives it and keeps the rooms entered and left.
package com.yy.hiyo.channel.base;

import java.util.ArrayList;
import java.util.List;

public class ChannelModuleStandIn implements IChannelCenterService, IRoomService {
    private final List<String> mHistory = new ArrayList<>();
    private final List<EnterParam> mEntered = new ArrayList<>();
    private final List<String> mExited = new ArrayList<>();

    public void setLocalVoiceRoomHistory(List<String> history) {
        mHistory.clear();
        mHistory.addAll(history);
    }

    public List<EnterParam> getEnteredRooms() {
        return mEntered;
    }

    public List<String> getExitedRooms() {
        return mExited;
    }

    @Override
    public void getLocalVoiceRoomHistory(DBCallBack<List<String>> callBack) {
        callBack.onResult(new ArrayList<>(mHistory));
    }

    @Override
    public void enterRoom(EnterParam param) {
        mEntered.add(param);
    }

    @Override
    public RoomExitHandler getRoomExitHandler() {
        return mExited::add;
    }
}
