/*
 * show builds a fresh window and pushes it. Its list holds, in order, the title, an optional
 * subtitle, one card per mode and the invite card. Taps reach the callback as a mode pick or an
 * invite action, and the window's hide and exit events reach onHide and onClose. destroy removes
 * the window that show made last.
 */
package com.yy.game.gamemodule.teamgame.modecenter;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.core.DefaultWindowController;
import com.yy.base.utils.FP;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.modecenter.adapter.ModeCenterAdapter;
import com.yy.game.gamemodule.teamgame.modecenter.model.InviteCardItem;
import com.yy.game.gamemodule.teamgame.modecenter.model.ModeCenterAction;
import com.yy.game.gamemodule.teamgame.modecenter.model.ModeInfoItem;
import com.yy.game.gamemodule.teamgame.modecenter.model.ModeItem;
import com.yy.game.gamemodule.teamgame.modecenter.model.TitleItem;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamInviteService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamMatchServices;
import com.yy.hiyo.game.base.gamemode.GameModeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The mode center: a page with the mode cards of a multi-mode game; a tap on an available mode picks
 * it, the invite card invites in the saved mode, back closes it.
 */
public class ModeCenterController extends DefaultWindowController {
    private final ModeCenterRequest mRequest;
    private final TeamMatchServices mServices;
    private final ModeCenterCallback mCallback;
    /**
     * Set by each show and cleared by destroy, so it refers only to the window from the latest
     * show.
     */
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
        List<ModeItem> items = new ArrayList<>();
        items.add(new TitleItem(mContext.getString(R.string.mode_center_title)));
        String subtitle = mServices.getTeamGameService().getGameSubtitle(mRequest.getGameInfo().getGid());
        // An empty subtitle from the team game service adds no second title row.
        if (!FP.empty(subtitle)) {
            items.add(new TitleItem(subtitle));
        }
        for (GameModeInfo mode : mRequest.getGameInfo().getMultiModeInfo().getModeList()) {
            items.add(new ModeInfoItem(mode));
        }
        TeamInviteService invite = mServices.getInviteService();
        // The invite card always comes last, after all the mode cards.
        items.add(new InviteCardItem(invite.getShareConfig(), invite.getInviteContainer()));
        RecyclerView list = new RecyclerView(mContext);
        ModeCenterAdapter adapter = new ModeCenterAdapter();
        adapter.setupRecyclerView(list);
        adapter.setListener(item -> {
            // Title rows and unavailable modes fall through both checks, so tapping them does
            // nothing.
            if (item instanceof InviteCardItem) {
                mCallback.onModeAction(new ModeCenterAction(ModeCenterAction.INVITE));
            } else if (item instanceof ModeInfoItem && ((ModeInfoItem) item).getMode().isAvail()) {
                mCallback.onModeSelected(((ModeInfoItem) item).getMode());
            }
        });
        adapter.setItems(items);
        mWindow.getBaseLayer().addView(list);
        mWindowMgr.pushWindow(mWindow, true);
    }

    public void destroy() {
        if (mWindow != null) {
            mWindowMgr.popWindow(false, mWindow);
            // Cleared after popping, so a second destroy does nothing.
            mWindow = null;
        }
    }

    @Override
    public void onWindowHidden(AbstractWindow window) {
        // Every hide of this window reaches the callback as onHide.
        mCallback.onHide();
    }

    @Override
    public void onWindowExitEvent(boolean back) {
        // The back flag is not looked at: both kinds of exit report onClose.
        mCallback.onClose();
    }
}
