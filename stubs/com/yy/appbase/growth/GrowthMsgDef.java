// Stand-in for the growth module's message ids.
package com.yy.appbase.growth;

public class GrowthMsgDef {
    public static final int GAME_SHORTCUT_ENTRANCE_SHOW = 0x5A0803;
    public static final int GAME_SHORTCUT_DIALOG_SHOW = 0x5A0804;
    public static final int GAME_SHORTCUT_GAME_EXIT = 0x5A0805;
    public static final int GAME_SHORTCUT_CREATE = 0x5A0806;
}
