// Stand-in for the MPL activity server's message: asks whether an MPL contest is running.
package net.ihago.activity.srv.mpl;

public final class IsMplValidReq {
    public static final class Builder {
        public IsMplValidReq build() {
            return new IsMplValidReq();
        }
    }
}
