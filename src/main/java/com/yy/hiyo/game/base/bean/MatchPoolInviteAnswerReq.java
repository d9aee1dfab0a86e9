/*
 * Carries the answer, the game and invite ids, the invitee's profile, whether the game still has
 * to be downloaded, and the game version. The builder writes straight into one request, which
 * build returns.
 */
package com.yy.hiyo.game.base.bean;

/**
 * The invitee's answer to a match-pool invite, sent to the game server.
 */
public class MatchPoolInviteAnswerReq {
    /**
     * Defaults to false, a reject, when setAccept is never called.
     */
    public boolean accept;
    public String gameId;
    public String inviteId;
    public long inviteeUid;
    /**
     * Sex is an int here, while the notify classes in this package hold it as a long.
     */
    public int inviteeSex;
    public String inviteeNick;
    public String inviteeAvatar;
    public boolean needDownload;
    public int gameVer;

    public static class Builder {
        private final MatchPoolInviteAnswerReq req = new MatchPoolInviteAnswerReq();

        public Builder setAccept(boolean accept) {
            req.accept = accept;
            return this;
        }

        public Builder setGameId(String gameId) {
            req.gameId = gameId;
            return this;
        }

        public Builder setInviteId(String inviteId) {
            req.inviteId = inviteId;
            return this;
        }

        public Builder setInviteeUid(long uid) {
            req.inviteeUid = uid;
            return this;
        }

        public Builder setInviteeSex(int sex) {
            req.inviteeSex = sex;
            return this;
        }

        public Builder setInviteeNick(String nick) {
            req.inviteeNick = nick;
            return this;
        }

        public Builder setInviteeAvatar(String avatar) {
            req.inviteeAvatar = avatar;
            return this;
        }

        public Builder setNeedDownload(boolean needDownload) {
            req.needDownload = needDownload;
            return this;
        }

        public Builder setGameVer(int gameVer) {
            req.gameVer = gameVer;
            return this;
        }

        /**
         * The same instance is returned on every call, and its fields stay public, so it can still
         * be changed after build.
         */
        public MatchPoolInviteAnswerReq build() {
            return req;
        }
    }
}
