// Stand-in for the channel module's room service.
package com.yy.hiyo.channel.base;

public interface IRoomService {
    void enterRoom(EnterParam param);

    RoomExitHandler getRoomExitHandler();

    interface RoomExitHandler {
        void exitRoom(String roomId);
    }
}
