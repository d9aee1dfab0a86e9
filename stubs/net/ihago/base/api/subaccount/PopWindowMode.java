// Stand-in for the server's enum: whether the app may prompt the user to subscribe.
package net.ihago.base.api.subaccount;

public enum PopWindowMode {
    NOTHING(0), POP(1);

    public final int value;

    PopWindowMode(int value) {
        this.value = value;
    }
}
