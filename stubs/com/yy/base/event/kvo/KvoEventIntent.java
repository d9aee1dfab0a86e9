// Stand-in for the base library's KVO event: the source whose watched field changed.
package com.yy.base.event.kvo;

public class KvoEventIntent {
    private final Object source;

    private final String name;

    KvoEventIntent(Object source) {
        this(source, null);
    }

    KvoEventIntent(Object source, String name) {
        this.source = source;
        this.name = name;
    }

    /** The watched field's current value; the default when it can't be read. */
    @SuppressWarnings("unchecked")
    public <T> T caseNewValue(T defaultValue) {
        try {
            java.lang.reflect.Field field = source.getClass().getField(name);
            return (T) field.get(source);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T source() {
        return (T) source;
    }
}
