// Stand-in for the base library's service manager contract: services looked up by their interface.
package com.yy.appbase.service;

public interface IServiceManager {
    <T> void setService(Class<T> type, T service);

    <T> T getService(Class<T> type);
}
