// Stand-in for the base library's KvoModuleManager: one instance of each data module, made on first use.
package com.yy.appbase.kvomodule;

import java.util.HashMap;
import java.util.Map;

public class KvoModuleManager {
    private static final Map<Class<?>, Object> sModules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getModule(Class<T> type) {
        Object module = sModules.get(type);
        if (module == null) {
            try {
                module = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            sModules.put(type, module);
        }
        return (T) module;
    }
}
