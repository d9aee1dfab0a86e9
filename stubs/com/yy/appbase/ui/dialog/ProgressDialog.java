// Stand-in for the base library's progress dialog: a spinner in a real Android dialog.
package com.yy.appbase.ui.dialog;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.yy.framework.core.ui.dialog.frame.BaseDialog;

public class ProgressDialog implements BaseDialog {
    @Override
    public void init(Dialog dialog) {
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(dialog.getContext()));
    }

    @Override
    public int getId() {
        return 1;
    }
}
