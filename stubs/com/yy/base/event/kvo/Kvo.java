// Stand-in for the base library's KVO: a binding calls the target's annotated method with the
// watched field's value at once and on each change that the source reports through notifyChange.
package com.yy.base.event.kvo;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Kvo {
    private static final class Binding {
        final Object source;
        final Object target;
        final Method method;
        final String field;

        Binding(Object source, Object target, Method method, String field) {
            this.source = source;
            this.target = target;
            this.method = method;
            this.field = field;
        }
    }

    private static final List<Binding> sBindings = new CopyOnWriteArrayList<>();

    public static void addKvoBinding(Object source, Object target, String methodName) {
        for (Method m : target.getClass().getMethods()) {
            KvoMethodAnnotation a = m.getAnnotation(KvoMethodAnnotation.class);
            if (m.getName().equals(methodName) && a != null) {
                Binding b = new Binding(source, target, m, a.name());
                sBindings.add(b);
                call(b);
            }
        }
    }

    public static void removeKvoBinding(Object source, Object target, String methodName) {
        for (Binding b : sBindings) {
            if (b.source == source && b.target == target && b.method.getName().equals(methodName)) {
                sBindings.remove(b);
            }
        }
    }

    /** The source's field changed. */
    public static void notifyChange(Object source, String field) {
        for (Binding b : sBindings) {
            if (b.source == source && b.field.equals(field)) {
                call(b);
            }
        }
    }

    private static void call(Binding b) {
        try {
            Object value = b.source.getClass().getField(b.field).get(b.source);
            b.method.invoke(b.target, new KvoEventIntent(b.source, value));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
