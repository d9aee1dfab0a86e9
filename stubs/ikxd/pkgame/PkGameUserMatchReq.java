// Stand-in for the game server's 1v1 match request message.
package ikxd.pkgame;

public final class PkGameUserMatchReq {
    public final long uid;
    public final String gameId;
    public final int gender;

    public PkGameUserMatchReq(long uid, String gameId, int gender) {
        this.uid = uid;
        this.gameId = gameId;
        this.gender = gender;
    }
}
