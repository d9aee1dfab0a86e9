// Stand-in for the server message ikxd.apigateway.UserInfo: a friend in the friend list answer.
package ikxd.apigateway;

public final class UserInfo {
    public final Long uid;
    public final String nick;

    private UserInfo(Builder builder) {
        uid = builder.uid;
        nick = builder.nick;
    }

    public static final class Builder {
        private Long uid;
        private String nick;

        public Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        public UserInfo build() {
            return new UserInfo(this);
        }
    }
}
