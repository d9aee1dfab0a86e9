// Stand-in for the MPL activity server's message: one player's rank, score and award in a single game's contest.
package net.ihago.activity.srv.mpl;

public final class SingleResult {
    public final Long uid;
    public final String nick;
    public final Integer rank;
    public final Long score;
    public final Long award;

    public SingleResult(Long uid, String nick, Integer rank, Long score, Long award) {
        this.uid = uid;
        this.nick = nick;
        this.rank = rank;
        this.score = score;
        this.award = award;
    }
}
