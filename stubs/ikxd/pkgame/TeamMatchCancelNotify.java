// Stand-in for the game server's pkgame message TeamMatchCancelNotify.
package ikxd.pkgame;

public final class TeamMatchCancelNotify {
    public final UserInfo cancel_user;
    public final String game_id;
    public final Integer team_template;
    public final String team_id;

    private TeamMatchCancelNotify(Builder b) {
        cancel_user = b.cancel_user;
        game_id = b.game_id;
        team_template = b.team_template;
        team_id = b.team_id;
    }

    public static final class Builder {
        UserInfo cancel_user;
        String game_id;
        Integer team_template;
        String team_id;

        public Builder cancel_user(UserInfo v) { cancel_user = v; return this; }
        public Builder game_id(String v) { game_id = v; return this; }
        public Builder team_template(Integer v) { team_template = v; return this; }
        public Builder team_id(String v) { team_id = v; return this; }
        public TeamMatchCancelNotify build() { return new TeamMatchCancelNotify(this); }
    }
}
