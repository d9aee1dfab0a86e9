// Stand-in for the server message common.Header: the service name and sequence id of a request.
package common;

public final class Header {
    public final String sname;
    public final Long seqid;

    private Header(Builder builder) {
        sname = builder.sname;
        seqid = builder.seqid;
    }

    public static final class Builder {
        private String sname;
        private Long seqid;

        public Builder sname(String sname) {
            this.sname = sname;
            return this;
        }

        public Builder seqid(Long seqid) {
            this.seqid = seqid;
            return this;
        }

        public Header build() {
            return new Header(this);
        }
    }
}
