// Stand-in for the base library's service manager: services registered by their interface.
package com.yy.appbase.service;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager implements IServiceManager {
    private final ConcurrentHashMap<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    @Override
    public <T> void setService(Class<T> type, T service) {
        mServices.put(type, service);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        return (T) mServices.get(type);
    }
}
