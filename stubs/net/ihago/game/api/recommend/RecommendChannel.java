// Stand-in for the server's message: one recommended channel.
package net.ihago.game.api.recommend;

public final class RecommendChannel {
    public final String gid;
    public final String cid;
    public final Long owner;
    public final String nick_name;
    public final String cname;
    public final String curl;
    public final Long player_num;
    public final Long mode;
    public final Boolean isLive;

    public RecommendChannel(String gid, String cid, Long owner, String nick_name, String cname, String curl,
                            Long player_num, Long mode, Boolean isLive) {
        this.gid = gid;
        this.cid = cid;
        this.owner = owner;
        this.nick_name = nick_name;
        this.cname = cname;
        this.curl = curl;
        this.player_num = player_num;
        this.mode = mode;
        this.isLive = isLive;
    }
}
