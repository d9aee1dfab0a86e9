// Stand-in for the base library's new A/B groups.
package com.yy.appbase.abtest.newab;

public final class NAB {
    public static final NAB A = new NAB("A");
    public static final NAB B = new NAB("B");
    public static final NAB C = new NAB("C");

    private final String mName;

    private NAB(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
