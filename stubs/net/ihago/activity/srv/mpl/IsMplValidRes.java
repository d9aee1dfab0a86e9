// Stand-in for the MPL activity server's message: whether an MPL contest is running.
package net.ihago.activity.srv.mpl;

public final class IsMplValidRes {
    public final Boolean valid;

    public IsMplValidRes(Boolean valid) {
        this.valid = valid;
    }
}
