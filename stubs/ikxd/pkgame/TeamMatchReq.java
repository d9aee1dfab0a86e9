// Stand-in for the game server's pkgame message TeamMatchReq: a team's match request for a game and template.
package ikxd.pkgame;

public final class TeamMatchReq {
    public final String game_id;
    public final String team_id;
    public final Integer team_template;

    private TeamMatchReq(Builder b) {
        game_id = b.game_id;
        team_id = b.team_id;
        team_template = b.team_template;
    }

    public static final class Builder {
        String game_id;
        String team_id;
        Integer team_template;

        public Builder game_id(String v) { game_id = v; return this; }
        public Builder team_id(String v) { team_id = v; return this; }
        public Builder team_template(Integer v) { team_template = v; return this; }
        public TeamMatchReq build() { return new TeamMatchReq(this); }
    }
}
