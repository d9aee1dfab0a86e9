// Stand-in for the game server's pkgame message TeamChangeNotify.
package ikxd.pkgame;

import java.util.List;

public final class TeamChangeNotify {
    public final Boolean can_play;
    public final String game_id;
    public final Integer team_template;
    public final Integer player_number;
    public final List<UserInfo> players;
    public final String team_id;

    private TeamChangeNotify(Builder b) {
        can_play = b.can_play;
        game_id = b.game_id;
        team_template = b.team_template;
        player_number = b.player_number;
        players = b.players;
        team_id = b.team_id;
    }

    public static final class Builder {
        Boolean can_play;
        String game_id;
        Integer team_template;
        Integer player_number;
        List<UserInfo> players;
        String team_id;

        public Builder can_play(Boolean v) { can_play = v; return this; }
        public Builder game_id(String v) { game_id = v; return this; }
        public Builder team_template(Integer v) { team_template = v; return this; }
        public Builder player_number(Integer v) { player_number = v; return this; }
        public Builder players(List<UserInfo> v) { players = v; return this; }
        public Builder team_id(String v) { team_id = v; return this; }
        public TeamChangeNotify build() { return new TeamChangeNotify(this); }
    }
}
