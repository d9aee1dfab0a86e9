// Stand-in for the base library's KVO source: a bean whose setValue changes a field and tells its watchers.
package com.yy.base.event.kvo;

import java.lang.reflect.Field;

public class KvoSource {
    public void setValue(String name, Object value) {
        try {
            Field field = findField(getClass(), name);
            field.setAccessible(true);
            field.set(this, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
        Kvo.notifyChange(this, name);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
