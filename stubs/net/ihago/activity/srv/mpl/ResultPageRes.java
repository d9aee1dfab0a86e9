// Stand-in for the MPL activity server's message: the results of a PK game or of a single game's contest.
package net.ihago.activity.srv.mpl;

import java.util.ArrayList;
import java.util.List;

public final class ResultPageRes {
    public final List<PkResult> pkResult;
    public final List<SingleResult> singleResults;

    private ResultPageRes(Builder builder) {
        pkResult = builder.pkResult;
        singleResults = builder.singleResults;
    }

    public static final class Builder {
        private List<PkResult> pkResult = new ArrayList<>();
        private List<SingleResult> singleResults = new ArrayList<>();

        public Builder pkResult(List<PkResult> pkResult) {
            this.pkResult = pkResult;
            return this;
        }

        public Builder singleResults(List<SingleResult> singleResults) {
            this.singleResults = singleResults;
            return this;
        }

        public ResultPageRes build() {
            return new ResultPageRes(this);
        }
    }
}
