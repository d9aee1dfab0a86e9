// Stand-in for the game server's message that carries a legacy game's own data: its header and body.
package com.yy.hiyo.proto;

public final class GameDataPacket {
    public final String context;
    public final byte[] header;
    public final byte[] body;
    public final String data;

    public GameDataPacket(String context, byte[] header, byte[] body, String data) {
        this.context = context;
        this.header = header;
        this.body = body;
        this.data = data;
    }
}
