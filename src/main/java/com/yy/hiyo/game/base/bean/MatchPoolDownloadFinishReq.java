/*
 * A plain request with public fields, filled through a builder that hands out its single instance
 * on build. The invite id ties the finished download to the invite it belongs to.
 */
package com.yy.hiyo.game.base.bean;

/**
 * Tells the game server that the invitee finished downloading the invited game.
 */
public class MatchPoolDownloadFinishReq {
    public String inviteId;
    public String gameId;
    /**
     * Stays 0 when the builder never sets a version.
     */
    public int gameVer;

    public static class Builder {
        private final MatchPoolDownloadFinishReq req = new MatchPoolDownloadFinishReq();

        public Builder setInviteId(String inviteId) {
            req.inviteId = inviteId;
            return this;
        }

        public Builder setGameId(String gameId) {
            req.gameId = gameId;
            return this;
        }

        public Builder setGameVer(int gameVer) {
            req.gameVer = gameVer;
            return this;
        }

        public MatchPoolDownloadFinishReq build() {
            return req;
        }
    }
}
