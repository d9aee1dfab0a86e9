// Stand-in for the base library's KVO: one change of a watched field.
package com.yy.base.event.kvo;

public class KvoEventIntent {
    public final Object source;
    private final Object newValue;

    KvoEventIntent(Object source, Object newValue) {
        this.source = source;
        this.newValue = newValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T caseNewValue(T defaultValue) {
        return newValue == null ? defaultValue : (T) newValue;
    }
}
