// Stand-in for the game server's pkgame message TeamImInviteAcceptNotify.
package ikxd.pkgame;

public final class TeamImInviteAcceptNotify {
    public final String team_id;
    public final String game_id;
    public final Integer team_template;
    public final Boolean accept;

    private TeamImInviteAcceptNotify(Builder b) {
        team_id = b.team_id;
        game_id = b.game_id;
        team_template = b.team_template;
        accept = b.accept;
    }

    public static final class Builder {
        String team_id;
        String game_id;
        Integer team_template;
        Boolean accept;

        public Builder team_id(String v) { team_id = v; return this; }
        public Builder game_id(String v) { game_id = v; return this; }
        public Builder team_template(Integer v) { team_template = v; return this; }
        public Builder accept(Boolean v) { accept = v; return this; }
        public TeamImInviteAcceptNotify build() { return new TeamImInviteAcceptNotify(this); }
    }
}
