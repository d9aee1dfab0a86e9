// Stand-in for the game server's pkgame message UserInfo: a player in a team.
package ikxd.pkgame;

public final class UserInfo {
    public final Long uid;
    public final Integer seat_number;
    public final Boolean b_captain;

    private UserInfo(Builder b) {
        uid = b.uid;
        seat_number = b.seat_number;
        b_captain = b.b_captain;
    }

    public static final class Builder {
        Long uid;
        Integer seat_number;
        Boolean b_captain;

        public Builder uid(Long v) { uid = v; return this; }
        public Builder seat_number(Integer v) { seat_number = v; return this; }
        public Builder b_captain(Boolean v) { b_captain = v; return this; }
        public UserInfo build() { return new UserInfo(this); }
    }
}
