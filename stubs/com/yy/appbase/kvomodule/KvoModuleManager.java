// Stand-in for the base library's data-module registry: one instance per module class, made on first use
// unless the app adds it.
package com.yy.appbase.kvomodule;

import java.util.concurrent.ConcurrentHashMap;

public class KvoModuleManager {
    private static final ConcurrentHashMap<Class<?>, Object> sModules = new ConcurrentHashMap<>();

    public static <T> void addModule(Class<T> type, T module) {
        sModules.put(type, module);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getModule(Class<T> type) {
        return (T) sModules.computeIfAbsent(type, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
