/*
 * The invite's ids, game version and inviter's profile are set through the builder. The invitee's
 * answer is the only field that changes afterwards, through setAccept.
 */
package com.yy.hiyo.game.base.bean;

/**
 * A match-pool invite between an inviter and an invitee; accept stays null until the invitee answers.
 */
public class MatchPoolInviteNotifyRes {
    private String inviteId;
    private String gameId;
    private int gameVer;
    /**
     * Both parties' uids are held, but only the inviter's profile is kept, so the invitee is known
     * by uid alone.
     */
    private long inviterUid;
    private long inviteeUid;
    private String inviterNick;
    private long inviterSex;
    private String inviterAvatar;
    /**
     * A boxed Boolean, so that null can stand for not answered yet, apart from true and false.
     */
    private Boolean accept;

    public String getInviteId() {
        return inviteId;
    }

    public String getGameId() {
        return gameId;
    }

    public long getInviterUid() {
        return inviterUid;
    }

    public long getInviteeUid() {
        return inviteeUid;
    }

    public String getInviterNick() {
        return inviterNick;
    }

    public long getInviterSex() {
        return inviterSex;
    }

    public String getInviterAvatar() {
        return inviterAvatar;
    }

    /**
     * An unanswered invite returns null, so callers must check for null before unboxing, or the
     * unboxing throws.
     */
    public Boolean getAccept() {
        return accept;
    }

    /**
     * Takes a primitive, so once answered the invite cannot go back to null.
     */
    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public static class Builder {
        private final MatchPoolInviteNotifyRes res = new MatchPoolInviteNotifyRes();

        public Builder setInviteId(String inviteId) {
            res.inviteId = inviteId;
            return this;
        }

        public Builder setGameId(String gameId) {
            res.gameId = gameId;
            return this;
        }

        public Builder setGameVer(int gameVer) {
            res.gameVer = gameVer;
            return this;
        }

        public Builder setInviterUid(long uid) {
            res.inviterUid = uid;
            return this;
        }

        public Builder setInviteeUid(long uid) {
            res.inviteeUid = uid;
            return this;
        }

        public Builder setInviterNick(String nick) {
            res.inviterNick = nick;
            return this;
        }

        public Builder setInviterSex(long sex) {
            res.inviterSex = sex;
            return this;
        }

        public Builder setInviterAvatar(String avatar) {
            res.inviterAvatar = avatar;
            return this;
        }

        /**
         * Returns the single instance the builder filled, so later builder calls still change it.
         */
        public MatchPoolInviteNotifyRes build() {
            return res;
        }
    }
}
