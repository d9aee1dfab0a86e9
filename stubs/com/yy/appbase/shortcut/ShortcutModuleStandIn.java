// Stand-in for the app module that answers MSG_CHECK_SHORTCUT_EXIST: whether the launcher has a pinned
// shortcut whose id is the game's id.
package com.yy.appbase.shortcut;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Message;

import com.yy.framework.core.IMessageHandler;

public class ShortcutModuleStandIn implements IMessageHandler {
    private final Context mContext;

    public ShortcutModuleStandIn(Context context) {
        mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public Object handleMessageSync(Message msg) {
        ShortcutManager manager = mContext.getSystemService(ShortcutManager.class);
        if (manager != null) {
            for (ShortcutInfo info : manager.getPinnedShortcuts()) {
                if (info.getId().equals(msg.obj)) {
                    return true;
                }
            }
        }
        return false;
    }
}
