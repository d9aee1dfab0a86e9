// Stand-in for the MPL activity server's message: the result page request of a room.
package net.ihago.activity.srv.mpl;

public final class ResultPageReq {
    public final String roomId;
    public final Long uid;

    private ResultPageReq(Builder builder) {
        roomId = builder.roomId;
        uid = builder.uid;
    }

    public static final class Builder {
        private String roomId;
        private Long uid;

        public Builder roomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public ResultPageReq build() {
            return new ResultPageReq(this);
        }
    }
}
