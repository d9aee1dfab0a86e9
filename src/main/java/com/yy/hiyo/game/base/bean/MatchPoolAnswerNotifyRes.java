/*
 * The fields are private and are set only through the nested builder, and newBuilder starts a
 * builder from this result's values.
 */
package com.yy.hiyo.game.base.bean;

/**
 * The game server's news that an invitee answered a match-pool invite.
 */
public class MatchPoolAnswerNotifyRes {
    private String inviteId;
    private boolean accepted;
    /**
     * Both uids stay 0 if the builder never sets them.
     */
    private long inviterUid;
    private long inviteeUid;
    private String inviteeNick;
    private long inviteeSex;
    private String inviteeAvatar;

    public String getInviteId() {
        return inviteId;
    }

    /**
     * Reads false until the builder sets it.
     */
    public boolean getAccepted() {
        return accepted;
    }

    public long getInviterUid() {
        return inviterUid;
    }

    public long getInviteeUid() {
        return inviteeUid;
    }

    public String getInviteeNick() {
        return inviteeNick;
    }

    public long getInviteeSex() {
        return inviteeSex;
    }

    public String getInviteeAvatar() {
        return inviteeAvatar;
    }

    /**
     * Copies every field into a fresh result, so a caller can change a single value, e.g.
     * accepted, and build without touching this instance.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.res.inviteId = inviteId;
        builder.res.accepted = accepted;
        builder.res.inviterUid = inviterUid;
        builder.res.inviteeUid = inviteeUid;
        builder.res.inviteeNick = inviteeNick;
        builder.res.inviteeSex = inviteeSex;
        builder.res.inviteeAvatar = inviteeAvatar;
        return builder;
    }

    public static class Builder {
        private final MatchPoolAnswerNotifyRes res = new MatchPoolAnswerNotifyRes();

        public Builder setInviteId(String inviteId) {
            res.inviteId = inviteId;
            return this;
        }

        public Builder setAccepted(boolean accepted) {
            res.accepted = accepted;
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

        /**
         * The invitee's nick, sex and avatar are always set together in one call.
         */
        public Builder setInvitee(String nick, long sex, String avatar) {
            res.inviteeNick = nick;
            res.inviteeSex = sex;
            res.inviteeAvatar = avatar;
            return this;
        }

        /**
         * Returns the builder's single instance, so a builder reused after build also changes the
         * results it has already handed out.
         */
        public MatchPoolAnswerNotifyRes build() {
            return res;
        }
    }
}
