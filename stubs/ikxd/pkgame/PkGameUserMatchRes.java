// Stand-in for the game server's answer to a 1v1 match request: 0 queued, else why it failed.
package ikxd.pkgame;

public final class PkGameUserMatchRes {
    public final int code;

    public PkGameUserMatchRes(int code) {
        this.code = code;
    }
}
