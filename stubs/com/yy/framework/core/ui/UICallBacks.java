// Stand-in for the app framework's window callbacks: what a window tells its controller.
package com.yy.framework.core.ui;

import android.view.KeyEvent;

public interface UICallBacks {
    void onWindowAttach(AbstractWindow window);

    void onWindowDetach(AbstractWindow window);

    void onWindowShown(AbstractWindow window);

    void onWindowHidden(AbstractWindow window);

    boolean onWindowKeyEvent(int keyCode, KeyEvent event);

    void onWindowExitEvent(boolean back);
}
