// Stand-in for the server message ikxd.apigateway.UserInfo: a friend in the friend list answer.
package ikxd.apigateway;

public final class UserInfo {
    public final Long uid;
    public final String nick;
    public final Long type;
    public final String alias;
    public final Boolean online;

    private UserInfo(Builder builder) {
        uid = builder.uid;
        nick = builder.nick;
        type = builder.type;
        alias = builder.alias;
        online = builder.online;
    }

    public static final class Builder {
        private Long uid;
        private String nick;
        private Long type;
        private String alias;
        private Boolean online;

        public Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        public Builder type(Long type) {
            this.type = type;
            return this;
        }

        public Builder alias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder online(Boolean online) {
            this.online = online;
            return this;
        }

        public UserInfo build() {
            return new UserInfo(this);
        }
    }
}
