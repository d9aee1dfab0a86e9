// Stand-in for the server protocol's common message header.
package common;

public final class Header {
    public final String sname;
    public final Long seqid;
    public final Long code;

    private Header(Builder b) {
        sname = b.sname;
        seqid = b.seqid;
        code = b.code;
    }

    public static final class Builder {
        String sname;
        Long seqid = 0L;
        Long code = 0L;

        public Builder sname(String v) { sname = v; return this; }
        public Builder seqid(Long v) { seqid = v; return this; }
        public Builder code(Long v) { code = v; return this; }
        public Header build() { return new Header(this); }
    }
}
