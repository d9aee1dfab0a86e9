// Stand-in for the game server's message: the user left a running game in a room without its result.
package ikxd.game;

public final class GameForceExitReq {
    public final String roomId;
    public final String gameId;
    public final int reason;
    public final int from;

    public GameForceExitReq(String roomId, String gameId, int reason, int from) {
        this.roomId = roomId;
        this.gameId = gameId;
        this.reason = reason;
        this.from = from;
    }
}
