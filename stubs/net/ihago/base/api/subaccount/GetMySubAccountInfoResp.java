// Stand-in for the server's message: the user's membership of a game's official account, and how
// the app may prompt for it.
package net.ihago.base.api.subaccount;

public final class GetMySubAccountInfoResp {
    public final SubAccountMember member;
    public final PopWindowMode pop_mode;

    private GetMySubAccountInfoResp(Builder builder) {
        member = builder.member;
        pop_mode = builder.pop_mode;
    }

    public static final class Builder {
        private SubAccountMember member = new SubAccountMember.Builder().build();
        private PopWindowMode pop_mode = PopWindowMode.NOTHING;

        public Builder member(SubAccountMember member) {
            this.member = member;
            return this;
        }

        public Builder pop_mode(PopWindowMode pop_mode) {
            this.pop_mode = pop_mode;
            return this;
        }

        public GetMySubAccountInfoResp build() {
            return new GetMySubAccountInfoResp(this);
        }
    }
}
