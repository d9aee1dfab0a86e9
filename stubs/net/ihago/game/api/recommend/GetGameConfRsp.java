// Stand-in for the server's message: the game-exit fallback config answer.
package net.ihago.game.api.recommend;

import java.util.List;

public final class GetGameConfRsp {
    public final List<GameConfOption> options;

    private GetGameConfRsp(Builder builder) {
        options = builder.options;
    }

    public static final class Builder {
        private List<GameConfOption> options;

        public Builder options(List<GameConfOption> options) {
            this.options = options;
            return this;
        }

        public GetGameConfRsp build() {
            return new GetGameConfRsp(this);
        }
    }
}
