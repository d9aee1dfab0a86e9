// Stand-in for the voice-room module's service contract.
package com.yy.hiyo.voice.base.roomvoice;

public interface IRoomManagerService {
    RoomSlot<AbsVoiceRoom> joinRoom(String roomId, int joinType, Object callback);

    void leaveRoom(RoomSlot<AbsVoiceRoom> slot, int reason);

    /** The voice room of this room id. */
    AbsVoiceRoom getRoom(String roomId);
}
