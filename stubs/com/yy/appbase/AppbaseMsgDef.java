// Stand-in for the base library's message ids that the module sends.
package com.yy.appbase;

public class AppbaseMsgDef {
    public static final int OPEN_GAME_SOURCE_PAGE = 1520;
}
