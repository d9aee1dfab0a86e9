// Stand-in for the app framework's notification observer.
package com.yy.framework.core;

public interface INotify {
    void notify(Notification notification);
}
