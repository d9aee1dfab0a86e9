// Stand-in for the app framework's window manager: a stack of windows in the Activity's content
// view, with an extra layer on top; push and pop tell the windows and their controllers.
package com.yy.framework.core.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WindowManager {
    private final FrameLayout mRoot;
    private final FrameLayout mWindowLayer;
    private final FrameLayout mExtLayer;
    private final List<AbstractWindow> mStack = new ArrayList<>();
    private final List<TopWindowListener> mTopWindowListeners = new CopyOnWriteArrayList<>();

    /** Told when a window comes to the top (true) or is covered or removed (false). */
    public interface TopWindowListener {
        void onTopWindowChanged(boolean isTop, AbstractWindow window);
    }

    public void addTopWindowListener(TopWindowListener listener) {
        mTopWindowListeners.add(listener);
    }

    public void removeTopWindowListener(TopWindowListener listener) {
        mTopWindowListeners.remove(listener);
    }

    private void notifyTop(boolean isTop, AbstractWindow window) {
        for (TopWindowListener listener : mTopWindowListeners) {
            listener.onTopWindowChanged(isTop, window);
        }
    }

    public WindowManager(Activity activity) {
        mRoot = new FrameLayout(activity);
        mWindowLayer = new FrameLayout(activity);
        mExtLayer = new FrameLayout(activity);
        mRoot.addView(mWindowLayer, matchParent());
        mRoot.addView(mExtLayer, matchParent());
        activity.setContentView(mRoot);
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public AbstractWindow getCurrentWindow() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    public void pushWindow(AbstractWindow window, boolean animated) {
        if (window == null) {
            return;
        }
        AbstractWindow top = getCurrentWindow();
        if (top == window) {
            return;
        }
        if (mStack.remove(window)) {
            mWindowLayer.removeView(window);
        } else {
            window.getCallBacks().onWindowAttach(window);
            window.onAttach();
        }
        if (top != null) {
            hide(top);
        }
        mStack.add(window);
        mWindowLayer.addView(window, matchParent());
        window.onShown();
        window.getCallBacks().onWindowShown(window);
        notifyTop(true, window);
    }

    public void popWindow(boolean animated) {
        popWindow(animated, getCurrentWindow());
    }

    public void popWindow(boolean animated, AbstractWindow window) {
        if (window == null || !mStack.contains(window)) {
            return;
        }
        boolean wasTop = getCurrentWindow() == window;
        mStack.remove(window);
        mWindowLayer.removeView(window);
        if (wasTop) {
            hide(window);
        }
        window.onDetached();
        window.getCallBacks().onWindowDetach(window);
        AbstractWindow top = getCurrentWindow();
        if (wasTop && top != null) {
            top.setVisibility(View.VISIBLE);
            top.onShown();
            top.getCallBacks().onWindowShown(top);
            notifyTop(true, top);
        }
    }

    private void hide(AbstractWindow window) {
        window.setVisibility(View.GONE);
        window.onHidden();
        window.getCallBacks().onWindowHidden(window);
        notifyTop(false, window);
    }

    public void addExtLayerContent(View view) {
        if (view.getParent() == null) {
            mExtLayer.addView(view);
        }
    }

    public void removeExtLayerContent(View view) {
        mExtLayer.removeView(view);
    }

    /** The back key goes to the top window's controller; false when no window takes it. */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        AbstractWindow top = getCurrentWindow();
        return top != null && top.getCallBacks().onWindowKeyEvent(keyCode, event);
    }
}
