// Stand-in for the server message ikxd.apigateway.GetHFAFriendsReq: ask for up to `limit` friends.
package ikxd.apigateway;

public final class GetHFAFriendsReq {
    public final Long limit;

    private GetHFAFriendsReq(Builder builder) {
        limit = builder.limit;
    }

    public static final class Builder {
        private Long limit;

        public Builder limit(Long limit) {
            this.limit = limit;
            return this;
        }

        public GetHFAFriendsReq build() {
            return new GetHFAFriendsReq(this);
        }
    }
}
