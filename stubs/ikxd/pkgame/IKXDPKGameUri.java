// Stand-in for the game server's pkgame message uris (the team match ones).
package ikxd.pkgame;

public enum IKXDPKGameUri {
    kUriTeamMatchReq, kUriTeamMatchRes, kUriTeamMatchStartNotify, kUriTeamChangeNotify, kUriTeamMatchNotify,
    kUriTeamMatchCancelNotify, kUriTeamImInviteAcceptNotify
}
