// Stand-in for the app framework's message and notification ids that the module uses.
package com.yy.framework.core;

public class BaseMsgDef {
    public static final int MSG_HIDE_NOTIFY_TOAST = 11001;
}
