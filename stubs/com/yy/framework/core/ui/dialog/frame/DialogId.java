// Stand-in for the app framework's dialog ids.
package com.yy.framework.core.ui.dialog.frame;

public class DialogId {
    public static final int SharePlatformDialog = 101;
}
