// Stand-in for the app framework's notification: an id with an optional payload.
package com.yy.framework.core;

public class Notification {
    public final int id;
    public final Object extObj;

    public Notification(int id) {
        this(id, null);
    }

    public Notification(int id, Object extObj) {
        this.id = id;
        this.extObj = extObj;
    }
}
