// Stand-in for the "new" tag SVGA player: shows or hides the placeholder view under the given id; it plays no animation.
package com.yy.appbase.ui.widget;

import android.view.View;

import com.yy.hiyo.dyres.inner.DResource;

public class NewTagSvgaPlayer {
    private final View view;

    public NewTagSvgaPlayer(View itemView, int stubId, DResource resource) {
        view = itemView.findViewById(stubId);
    }

    public void updateNewTag(boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
