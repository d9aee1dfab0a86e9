// Stand-in for the base library's dialog with a title, a message and ok/cancel buttons.
package com.yy.appbase.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.framework.core.ui.dialog.frame.BaseDialog;

public class OkCancelTitleDialog implements BaseDialog {
    private final Builder mBuilder;
    private Dialog mDialog;

    private OkCancelTitleDialog(Builder builder) {
        mBuilder = builder;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void init(Dialog dialog) {
        mDialog = dialog;
        Context context = dialog.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(mBuilder.title);
        TextView message = new TextView(context);
        message.setText(mBuilder.message);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        Button ok = new Button(context);
        ok.setText(mBuilder.okLabel);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (mBuilder.listener != null) {
                mBuilder.listener.onOk();
            }
        });
        Button cancel = new Button(context);
        cancel.setText(mBuilder.cancelLabel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (mBuilder.listener != null) {
                mBuilder.listener.onCancel();
            }
        });
        root.addView(title);
        root.addView(message);
        root.addView(ok);
        root.addView(cancel);
        dialog.setContentView(root);
        dialog.setOnCancelListener(mBuilder.cancelListener);
    }

    @Override
    public int getId() {
        return 0;
    }

    public void hide() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public static class Builder {
        private String title;
        private CharSequence message;
        private String okLabel;
        private String cancelLabel;
        private DialogInterface.OnCancelListener cancelListener;
        private OkCancelDialogListener listener;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder okLabel(String okLabel) {
            this.okLabel = okLabel;
            return this;
        }

        public Builder setCancelLabel(String cancelLabel) {
            this.cancelLabel = cancelLabel;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder listener(OkCancelDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public OkCancelTitleDialog build() {
            return new OkCancelTitleDialog(this);
        }
    }
}
