// Stand-in for the user info module: the profile card is a plain dialog naming the user's uid.
package com.yy.appbase.service;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

public class UserInfoService implements IUserInfoService {
    private final DialogLinkManager mDialogLinkManager;

    public UserInfoService(DialogLinkManager dialogLinkManager) {
        mDialogLinkManager = dialogLinkManager;
    }

    @Override
    public void showProfileCard(Context context, int requestType, long uid, Object from, boolean inGame) {
        mDialogLinkManager.showDialog(new BaseDialog() {
            @Override
            public void init(Dialog dialog) {
                TextView text = new TextView(context);
                text.setText(String.valueOf(uid));
                dialog.setContentView(text);
            }

            @Override
            public int getId() {
                return requestType;
            }
        });
    }
}
