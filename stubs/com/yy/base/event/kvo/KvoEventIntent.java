// Stand-in for the base library's KVO event: the source whose watched field changed.
package com.yy.base.event.kvo;

public class KvoEventIntent {
    private final Object source;

    KvoEventIntent(Object source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    public <T> T source() {
        return (T) source;
    }
}
