// Stand-in for the game server's pkgame message TeamMatchRes.
package ikxd.pkgame;

public final class TeamMatchRes {
    public final Boolean is_gold;

    private TeamMatchRes(Builder b) {
        is_gold = b.is_gold;
    }

    public static final class Builder {
        Boolean is_gold;

        public Builder is_gold(Boolean v) { is_gold = v; return this; }
        public TeamMatchRes build() { return new TeamMatchRes(this); }
    }
}
