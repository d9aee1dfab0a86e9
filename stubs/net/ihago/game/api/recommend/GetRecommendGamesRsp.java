// Stand-in for the server's message: the games and channels recommended after a game.
package net.ihago.game.api.recommend;

import java.util.List;

public final class GetRecommendGamesRsp {
    public final Boolean is_new_user;
    public final List<RecommendGame> infos;
    public final List<RecommendChannel> cinfos;

    private GetRecommendGamesRsp(Builder builder) {
        is_new_user = builder.is_new_user;
        infos = builder.infos;
        cinfos = builder.cinfos;
    }

    public static final class Builder {
        private Boolean is_new_user = false;
        private List<RecommendGame> infos;
        private List<RecommendChannel> cinfos;

        public Builder is_new_user(Boolean is_new_user) {
            this.is_new_user = is_new_user;
            return this;
        }

        public Builder infos(List<RecommendGame> infos) {
            this.infos = infos;
            return this;
        }

        public Builder cinfos(List<RecommendChannel> cinfos) {
            this.cinfos = cinfos;
            return this;
        }

        public GetRecommendGamesRsp build() {
            return new GetRecommendGamesRsp(this);
        }
    }
}
