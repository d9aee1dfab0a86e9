// Stand-in for the MPL activity server's message: one player's result and score in a PK game.
package net.ihago.activity.srv.mpl;

public final class PkResult {
    public final Long uid;
    public final String nick;
    public final Boolean win;
    public final Long score;
    public final Long award;

    public PkResult(Long uid, String nick, Boolean win, Long score, Long award) {
        this.uid = uid;
        this.nick = nick;
        this.win = win;
        this.score = score;
        this.award = award;
    }
}
