// Stand-in for the SVGA player's view: a plain ImageView showing its placeholder; it plays no animation.
package com.opensource.svgaplayer.hago;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
    }
}
