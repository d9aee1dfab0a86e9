// Stand-in for the base library's image view that frees its bitmap when detached: a plain ImageView.
package com.yy.base.imageloader.view;

import android.content.Context;
import android.widget.ImageView;

public class RecycleImageView extends ImageView {
    public RecycleImageView(Context context) {
        super(context);
    }
}
