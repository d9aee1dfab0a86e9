// Stand-in for the game server's pkgame message TeamMatchNotify.
package ikxd.pkgame;

import java.util.List;

public final class TeamMatchNotify {
    public final String game_id;
    public final Integer team_template;
    public final List<UserInfo> players;
    public final String room_id;
    public final String team_id;
    public final String url;
    public final Boolean is_gold;

    private TeamMatchNotify(Builder b) {
        game_id = b.game_id;
        team_template = b.team_template;
        players = b.players;
        room_id = b.room_id;
        team_id = b.team_id;
        url = b.url;
        is_gold = b.is_gold;
    }

    public static final class Builder {
        String game_id;
        Integer team_template;
        List<UserInfo> players;
        String room_id;
        String team_id;
        String url;
        Boolean is_gold;

        public Builder game_id(String v) { game_id = v; return this; }
        public Builder team_template(Integer v) { team_template = v; return this; }
        public Builder players(List<UserInfo> v) { players = v; return this; }
        public Builder room_id(String v) { room_id = v; return this; }
        public Builder team_id(String v) { team_id = v; return this; }
        public Builder url(String v) { url = v; return this; }
        public Builder is_gold(Boolean v) { is_gold = v; return this; }
        public TeamMatchNotify build() { return new TeamMatchNotify(this); }
    }
}
