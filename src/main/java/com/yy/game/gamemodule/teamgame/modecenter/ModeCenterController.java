package com.yy.game.gamemodule.teamgame.modecenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.core.DefaultWindowController;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.modecenter.model.ModeCenterAction;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamMatchServices;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;

/**
 * The mode center: a page with the modes of a multi-mode game; a tap on an available mode picks
 * it, the invite entry invites in the saved mode, back closes it.
 */
public class ModeCenterController extends DefaultWindowController {
    private final ModeCenterRequest mRequest;
    private final TeamMatchServices mServices;
    private final ModeCenterCallback mCallback;
    private DefaultWindow mWindow;

    public ModeCenterController(Environment environment, ModeCenterRequest request, TeamMatchServices services,
            ModeCenterCallback callback) {
        super(environment);
        mRequest = request;
        mServices = services;
        mCallback = callback;
    }

    public void show() {
        mWindow = new DefaultWindow(mContext, this, "ModeCenter");
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final GameModeInfo mode : mRequest.getGameInfo().getMultiModeInfo().getModeList()) {
            TextView item = new TextView(mContext);
            item.setText(mode.getName());
            item.setEnabled(mode.isAvail());
            if (mode.isAvail()) {
                item.setOnClickListener(v -> mCallback.onModeSelected(mode));
            }
            list.addView(item);
        }
        TextView invite = new TextView(mContext);
        invite.setText(R.string.invite);
        invite.setOnClickListener(v -> mCallback.onModeAction(new ModeCenterAction(ModeCenterAction.INVITE)));
        list.addView(invite);
        mWindow.getBaseLayer().addView(list);
        mWindowMgr.pushWindow(mWindow, true);
    }

    public void destroy() {
        if (mWindow != null) {
            mWindowMgr.popWindow(false, mWindow);
            mWindow = null;
        }
    }

    @Override
    public void onWindowHidden(AbstractWindow window) {
        mCallback.onHide();
    }

    @Override
    public void onWindowExitEvent(boolean back) {
        mCallback.onClose();
    }
}
