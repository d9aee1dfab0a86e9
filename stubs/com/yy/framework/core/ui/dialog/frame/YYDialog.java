// Stand-in for the app framework's themed dialog: an Android Dialog.
package com.yy.framework.core.ui.dialog.frame;

import android.app.Dialog;
import android.content.Context;

public class YYDialog extends Dialog {
    public YYDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
