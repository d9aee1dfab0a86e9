// Stand-in for the server message ikxd.apigateway.ApiGateway: the API gateway envelope.
package ikxd.apigateway;

import common.Header;

public final class ApiGateway {
    public final Header header;
    public final Uri uri;
    public final GetHFAFriendsReq get_hfa_friends_req;
    public final GetHFAFriendsRes get_hfa_friends_res;

    private ApiGateway(Builder builder) {
        header = builder.header;
        uri = builder.uri;
        get_hfa_friends_req = builder.get_hfa_friends_req;
        get_hfa_friends_res = builder.get_hfa_friends_res;
    }

    public static final class Builder {
        private Header header;
        private Uri uri;
        private GetHFAFriendsReq get_hfa_friends_req;
        private GetHFAFriendsRes get_hfa_friends_res;

        public Builder header(Header header) {
            this.header = header;
            return this;
        }

        public Builder uri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder get_hfa_friends_req(GetHFAFriendsReq req) {
            this.get_hfa_friends_req = req;
            return this;
        }

        public Builder get_hfa_friends_res(GetHFAFriendsRes res) {
            this.get_hfa_friends_res = res;
            return this;
        }

        public ApiGateway build() {
            return new ApiGateway(this);
        }
    }
}
