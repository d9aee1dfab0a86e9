// Stand-in for the server's message: the request for games and channels to recommend after a game.
package net.ihago.game.api.recommend;

import java.util.List;

public final class GetRecommendGamesReq {
    public final String game_id;
    public final Long limit;
    public final List<String> filter_cids;
    public final List<String> history_cids;

    private GetRecommendGamesReq(Builder builder) {
        game_id = builder.game_id;
        limit = builder.limit;
        filter_cids = builder.filter_cids;
        history_cids = builder.history_cids;
    }

    public static final class Builder {
        private String game_id;
        private Long limit;
        private List<String> filter_cids;
        private List<String> history_cids;

        public Builder game_id(String game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder limit(Long limit) {
            this.limit = limit;
            return this;
        }

        public Builder filter_cids(List<String> filter_cids) {
            this.filter_cids = filter_cids;
            return this;
        }

        public Builder history_cids(List<String> history_cids) {
            this.history_cids = history_cids;
            return this;
        }

        public GetRecommendGamesReq build() {
            return new GetRecommendGamesReq(this);
        }
    }
}
