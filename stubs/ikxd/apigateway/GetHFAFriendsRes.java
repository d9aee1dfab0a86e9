// Stand-in for the server message ikxd.apigateway.GetHFAFriendsRes: the friend list.
package ikxd.apigateway;

import java.util.Collections;
import java.util.List;

public final class GetHFAFriendsRes {
    public final List<UserInfo> users;

    private GetHFAFriendsRes(Builder builder) {
        users = builder.users;
    }

    public static final class Builder {
        private List<UserInfo> users = Collections.emptyList();

        public Builder users(List<UserInfo> users) {
            this.users = users;
            return this;
        }

        public GetHFAFriendsRes build() {
            return new GetHFAFriendsRes(this);
        }
    }
}
