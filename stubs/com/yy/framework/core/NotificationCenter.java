// Stand-in for the app framework's NotificationCenter: delivers a Notification to the observers
// registered for its id, on the calling thread.
package com.yy.framework.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationCenter {
    private static final NotificationCenter sGlobal = new NotificationCenter();
    private final Map<Integer, List<INotify>> mObservers = new ConcurrentHashMap<>();

    public static NotificationCenter getGlobalInstance() {
        return sGlobal;
    }

    public void registerObserver(int id, INotify observer) {
        List<INotify> list = mObservers.get(id);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mObservers.put(id, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    /** A new app start: the observers of the one before are gone. */
    void clearObservers() {
        mObservers.clear();
    }

    public void unregisterObserver(int id, INotify observer) {
        List<INotify> list = mObservers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void notify(Notification notification) {
        List<INotify> list = mObservers.get(notification.id);
        if (list == null) {
            return;
        }
        for (INotify observer : list) {
            observer.notify(notification);
        }
    }
}
