// Stand-in for the server's message: the game-exit fallback config request.
package net.ihago.game.api.recommend;

public final class GetGameConfReq {
    private GetGameConfReq() {
    }

    public static final class Builder {
        public GetGameConfReq build() {
            return new GetGameConfReq();
        }
    }
}
