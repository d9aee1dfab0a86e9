// Stand-in for the dynamic resource loader: nothing is downloaded, so every load fails and the view keeps its placeholder.
package com.yy.hiyo.dyres.api;

import com.opensource.svgaplayer.hago.SVGAImageView;
import com.yy.framework.core.ui.svga.ISvgaLoadCallback;
import com.yy.hiyo.dyres.inner.DResource;

public class DyResLoader {
    public static final DyResLoader INSTANCE = new DyResLoader();

    public void loadSvga(SVGAImageView view, DResource resource, ISvgaLoadCallback callback) {
        if (callback != null) {
            callback.onFailed(new IllegalStateException("no dynamic resource " + resource.getName()));
        }
    }
}
