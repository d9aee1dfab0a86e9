/*
 * The immutable result of a match. It holds the game id, a nested room resource with its room id
 * and url, and the matched opponent's uid, nick, sex and avatar, plus the gold flag, match rule
 * and tip text. Everything is set once through the long constructor and only read back through
 * getters.
 */
package com.yy.hiyo.game.base.bean;

/**
 * The game server's match result: the game room and the opponent.
 */
public class GameMatchNotifyRes {
    /**
     * Groups the room id with a url, both fixed at construction.
     */
    public static class Resource {
        private final String roomid;
        private final String url;

        public Resource(String roomid, String url) {
            this.roomid = roomid;
            this.url = url;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String gameId;
    private final Resource resource;
    private final long uid;
    private final String nick;
    private final long sex;
    private final String avatarUrl;
    private final boolean goldGame;
    private final int matchRule;
    private final String matchTips;

    /**
     * The String and long arguments sit next to each other by position, so callers must keep the
     * order gameId, resource, uid, nick, sex, avatarUrl, or values land in the wrong fields
     * without any error.
     */
    public GameMatchNotifyRes(String gameId, Resource resource, long uid, String nick, long sex, String avatarUrl,
                              boolean goldGame, int matchRule, String matchTips) {
        this.gameId = gameId;
        this.resource = resource;
        this.uid = uid;
        this.nick = nick;
        this.sex = sex;
        this.avatarUrl = avatarUrl;
        this.goldGame = goldGame;
        this.matchRule = matchRule;
        this.matchTips = matchTips;
    }

    public String getGameId() {
        return gameId;
    }

    public Resource getResource() {
        return resource;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public long getSex() {
        return sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isGoldGame() {
        return goldGame;
    }

    public int getMatchRule() {
        return matchRule;
    }

    public String getMatchTips() {
        return matchTips;
    }
}
