// Stand-in for the app framework's window: a full-screen FrameLayout with a base layer for content
// and a bar layer above it, told by the WindowManager when it is attached, shown, hidden, detached.
package com.yy.framework.core.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class AbstractWindow extends FrameLayout {
    public enum WindowLayerType {
        USE_ALL_LAYER, ONLY_USE_BASE_LAYER
    }

    protected final UICallBacks mCallBacks;
    private final String mName;
    private final FrameLayout mBaseLayer;
    private final FrameLayout mBarLayer;
    private int mWindowType;
    private int mPushAnimationType;
    private boolean mSingleTop;
    private boolean mTransparent;
    private boolean mNeedFullScreen;

    public AbstractWindow(Context context, UICallBacks callBacks, WindowLayerType layerType, String name) {
        super(context);
        mCallBacks = callBacks;
        mName = name;
        mBaseLayer = new FrameLayout(context);
        addView(mBaseLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBarLayer = new FrameLayout(context);
        addView(mBarLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getName() {
        return mName;
    }

    public UICallBacks getCallBacks() {
        return mCallBacks;
    }

    public ViewGroup getBaseLayer() {
        return mBaseLayer;
    }

    public ViewGroup getBarLayer() {
        return mBarLayer;
    }

    public int getWindowType() {
        return mWindowType;
    }

    public void setWindowType(int windowType) {
        mWindowType = windowType;
    }

    public int getPushAnimationType() {
        return mPushAnimationType;
    }

    public void setPushAnimationType(int pushAnimationType) {
        mPushAnimationType = pushAnimationType;
    }

    public boolean isSingleTop() {
        return mSingleTop;
    }

    public void setSingleTop(boolean singleTop) {
        mSingleTop = singleTop;
    }

    public boolean isTransparent() {
        return mTransparent;
    }

    public void setTransparent(boolean transparent) {
        mTransparent = transparent;
    }

    public boolean isNeedFullScreen() {
        return mNeedFullScreen;
    }

    public void setNeedFullScreen(boolean needFullScreen) {
        mNeedFullScreen = needFullScreen;
    }

    public void onAttach() {
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void onDetached() {
    }
}
