// Stand-in for the app's data-module registry: modules kept by their class.
package com.yy.appbase.kvomodule;

import java.util.concurrent.ConcurrentHashMap;

public class KvoModuleManager {
    private static final ConcurrentHashMap<Class<?>, Object> sModules = new ConcurrentHashMap<>();

    public static <T> void registerModule(Class<T> type, T module) {
        sModules.put(type, module);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getModule(Class<T> type) {
        return (T) sModules.get(type);
    }
}
