// Stand-in for the voice-room module's handle on a joined room.
package com.yy.hiyo.voice.base.roomvoice;

public class RoomSlot<T> {
    public final String roomId;

    public RoomSlot(String roomId) {
        this.roomId = roomId;
    }
}
