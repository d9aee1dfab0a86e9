// Stand-in for the app framework's message and notification ids that the module uses.
package com.yy.framework.core;

public class BaseMsgDef {
    public static final int MSG_CHECK_SHORTCUT_EXIST = 0x5A0802;
}
