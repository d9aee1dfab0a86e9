// Stand-in for the base library's A/B test config: the group this device is in, a setting that a run or test gives.
package com.yy.appbase.abtest;

public class ABConfig<T> {
    private volatile T mTest;

    public ABConfig(T defaultTest) {
        mTest = defaultTest;
    }

    public T getTest() {
        return mTest;
    }

    public void setTest(T test) {
        mTest = test;
    }
}
