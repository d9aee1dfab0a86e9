// Stand-in for the app framework's dialog contract: the DialogLinkManager makes an Android Dialog
// and lets the BaseDialog fill it.
package com.yy.framework.core.ui.dialog.frame;

import android.app.Dialog;

public interface BaseDialog {
    void init(Dialog dialog);

    int getId();
}
