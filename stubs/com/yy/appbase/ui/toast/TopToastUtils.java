// Stand-in for the base library's top toast: a plain Android toast.
package com.yy.appbase.ui.toast;

import android.widget.Toast;

import com.yy.base.env.RuntimeContext;

public class TopToastUtils {
    public static void showToast(String text, int duration) {
        Toast.makeText(RuntimeContext.sApplicationContext, text, duration).show();
    }

    public static void showErrorToast(String text, int duration) {
        showToast(text, duration);
    }
}
