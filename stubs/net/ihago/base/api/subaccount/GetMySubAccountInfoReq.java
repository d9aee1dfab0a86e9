// Stand-in for the server's message: asks for the user's subscription to a game's official account.
package net.ihago.base.api.subaccount;

public final class GetMySubAccountInfoReq {
    public final String game_id;

    private GetMySubAccountInfoReq(Builder builder) {
        game_id = builder.game_id;
    }

    public static final class Builder {
        private String game_id = "";

        public Builder game_id(String game_id) {
            this.game_id = game_id;
            return this;
        }

        public GetMySubAccountInfoReq build() {
            return new GetMySubAccountInfoReq(this);
        }
    }
}
