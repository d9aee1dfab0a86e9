// Stand-in for the game server's 1v1 match cancel message.
package ikxd.pkgame;

public final class PkGameUserMatchCancelReq {
    public final String gameId;
    public final int reason;

    public PkGameUserMatchCancelReq(String gameId, int reason) {
        this.gameId = gameId;
        this.reason = reason;
    }
}
