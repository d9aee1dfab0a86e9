// Stand-in for the app framework's default window.
package com.yy.framework.core.ui;

import android.content.Context;

public class DefaultWindow extends AbstractWindow {
    public DefaultWindow(Context context, UICallBacks callBacks, WindowLayerType layerType, String name) {
        super(context, callBacks, layerType, name);
    }

    public DefaultWindow(Context context, UICallBacks callBacks, String name) {
        this(context, callBacks, WindowLayerType.USE_ALL_LAYER, name);
    }
}
