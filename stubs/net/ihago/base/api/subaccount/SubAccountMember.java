// Stand-in for the server's message: a member of an official account; the default one means none.
package net.ihago.base.api.subaccount;

public final class SubAccountMember {
    public final Long uid;

    private SubAccountMember(Builder builder) {
        uid = builder.uid;
    }

    public boolean __isDefaultInstance() {
        return uid == 0L;
    }

    public static final class Builder {
        private Long uid = 0L;

        public Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public SubAccountMember build() {
            return new SubAccountMember(this);
        }
    }
}
