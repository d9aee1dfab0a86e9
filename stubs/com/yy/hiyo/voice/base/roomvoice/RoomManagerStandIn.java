// Stand-in for the voice-room module: keeps which rooms are joined and a room per id, with no voice.
package com.yy.hiyo.voice.base.roomvoice;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoomManagerStandIn implements IRoomManagerService {
    private final List<String> mJoined = new CopyOnWriteArrayList<>();
    private final Map<String, AbsVoiceRoom> mRooms = new ConcurrentHashMap<>();

    @Override
    public RoomSlot<AbsVoiceRoom> joinRoom(String roomId, int joinType, Object callback) {
        mJoined.add(roomId);
        return new RoomSlot<>(roomId);
    }

    @Override
    public void leaveRoom(RoomSlot<AbsVoiceRoom> slot, int reason) {
        mJoined.remove(slot.roomId);
    }

    @Override
    public AbsVoiceRoom getRoom(String roomId) {
        return mRooms.computeIfAbsent(roomId, id -> new VoiceRoomStandIn());
    }

    public List<String> getJoinedRooms() {
        return mJoined;
    }
}
