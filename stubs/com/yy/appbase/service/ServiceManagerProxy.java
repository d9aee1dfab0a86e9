// Stand-in for the base library's ServiceManagerProxy: the app-wide service manager.
package com.yy.appbase.service;

public class ServiceManagerProxy {
    private static IServiceManager sServiceManager;

    public static void setup(IServiceManager serviceManager) {
        sServiceManager = serviceManager;
    }

    public static IServiceManager getInstance() {
        return sServiceManager;
    }

    public static IServiceManager getServiceManager() {
        return sServiceManager;
    }

    public static <T> T getService(Class<T> type) {
        return sServiceManager == null ? null : sServiceManager.getService(type);
    }
}
