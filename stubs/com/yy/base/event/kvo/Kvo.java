// Stand-in for the base library's KVO bindings: a target's annotated method is called once when bound
// and again whenever the watched field of the source changes.
package com.yy.base.event.kvo;

import com.yy.base.taskexecutor.YYTaskExecutor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Kvo {
    private static final Map<Object, List<Binding>> sBindings = new WeakHashMap<>();

    private static final class Binding {
        final Object target;
        final Method method;
        final KvoMethodAnnotation annotation;

        Binding(Object target, Method method) {
            this.target = target;
            this.method = method;
            this.annotation = method.getAnnotation(KvoMethodAnnotation.class);
        }
    }

    public static void addKvoBinding(Object source, Object target, String methodName) {
        if (source == null || target == null) {
            return;
        }
        Binding binding = null;
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(KvoMethodAnnotation.class)) {
                // Bound methods may sit in private classes.
                method.setAccessible(true);
                binding = new Binding(target, method);
            }
        }
        if (binding == null) {
            throw new IllegalArgumentException("no KVO method " + methodName);
        }
        synchronized (sBindings) {
            List<Binding> list = sBindings.get(source);
            if (list == null) {
                list = new ArrayList<>();
                sBindings.put(source, list);
            }
            list.add(binding);
        }
        call(source, binding);
    }

    public static void removeKvoBinding(Object source, Object target, String methodName) {
        synchronized (sBindings) {
            List<Binding> list = sBindings.get(source);
            if (list != null) {
                list.removeIf(b -> b.target == target && b.method.getName().equals(methodName));
            }
        }
    }

    static void notifyChange(Object source, String name) {
        List<Binding> list;
        synchronized (sBindings) {
            List<Binding> bound = sBindings.get(source);
            list = bound == null ? new ArrayList<>() : new ArrayList<>(bound);
        }
        for (Binding binding : list) {
            if (binding.annotation.name().equals(name)) {
                call(source, binding);
            }
        }
    }

    private static void call(Object source, Binding binding) {
        Runnable task = () -> {
            try {
                binding.method.invoke(binding.target, new KvoEventIntent(source, binding.annotation.name()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        };
        if (binding.annotation.thread() == 1 && !YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.postToMainThread(task);
        } else {
            task.run();
        }
    }
}
