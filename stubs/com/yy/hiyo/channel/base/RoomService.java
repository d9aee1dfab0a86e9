// Stand-in for the channel module's room service: keeps the ids of the rooms the module leaves.
package com.yy.hiyo.channel.base;

import java.util.ArrayList;
import java.util.List;

public class RoomService {
    private final RoomExitHandler mExitHandler = new RoomExitHandler();

    public RoomExitHandler getRoomExitHandler() {
        return mExitHandler;
    }

    public static class RoomExitHandler {
        public final List<String> exitedRooms = new ArrayList<>();

        public void exitRoom(String roomId) {
            exitedRooms.add(roomId);
        }
    }
}
