// Stand-in for the game server's pkgame message envelope: a uri, the header and one body.
package ikxd.pkgame;

public final class IKXDPkGameProto {
    public final common.Header header;
    public final IKXDPKGameUri uri;
    public final TeamMatchReq team_match_req;
    public final TeamMatchRes team_match_res;
    public final TeamMatchStartNotify team_match_start_notify;
    public final TeamChangeNotify team_change_notify;
    public final TeamMatchNotify team_match_notify;
    public final TeamMatchCancelNotify team_match_cancel_notify;
    public final TeamImInviteAcceptNotify team_im_invite_accept_notify;

    private IKXDPkGameProto(Builder b) {
        header = b.header;
        uri = b.uri;
        team_match_req = b.team_match_req;
        team_match_res = b.team_match_res;
        team_match_start_notify = b.team_match_start_notify;
        team_change_notify = b.team_change_notify;
        team_match_notify = b.team_match_notify;
        team_match_cancel_notify = b.team_match_cancel_notify;
        team_im_invite_accept_notify = b.team_im_invite_accept_notify;
    }

    public static final class Builder {
        common.Header header;
        IKXDPKGameUri uri;
        TeamMatchReq team_match_req;
        TeamMatchRes team_match_res;
        TeamMatchStartNotify team_match_start_notify;
        TeamChangeNotify team_change_notify;
        TeamMatchNotify team_match_notify;
        TeamMatchCancelNotify team_match_cancel_notify;
        TeamImInviteAcceptNotify team_im_invite_accept_notify;

        public Builder header(common.Header v) { header = v; return this; }
        public Builder uri(IKXDPKGameUri v) { uri = v; return this; }
        public Builder team_match_req(TeamMatchReq v) { team_match_req = v; return this; }
        public Builder team_match_res(TeamMatchRes v) { team_match_res = v; return this; }
        public Builder team_match_start_notify(TeamMatchStartNotify v) { team_match_start_notify = v; return this; }
        public Builder team_change_notify(TeamChangeNotify v) { team_change_notify = v; return this; }
        public Builder team_match_notify(TeamMatchNotify v) { team_match_notify = v; return this; }
        public Builder team_match_cancel_notify(TeamMatchCancelNotify v) { team_match_cancel_notify = v; return this; }
        public Builder team_im_invite_accept_notify(TeamImInviteAcceptNotify v) { team_im_invite_accept_notify = v; return this; }
        public IKXDPkGameProto build() { return new IKXDPkGameProto(this); }
    }
}
