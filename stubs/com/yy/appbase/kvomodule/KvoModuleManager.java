// Stand-in for the base library's data-module registry: modules by their class.
package com.yy.appbase.kvomodule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KvoModuleManager {
    private static final Map<Class<?>, Object> sModules = new ConcurrentHashMap<>();

    public static <T> void addModule(Class<T> type, T module) {
        sModules.put(type, module);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getModule(Class<T> type) {
        return (T) sModules.get(type);
    }
}
