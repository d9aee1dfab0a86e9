/*
 * Builds and runs the team page of a single-mode game. prepare must succeed before the page is
 * attached: it creates the window, adds the hidden invite panel and binds the friend list. On
 * attach the page loads its background, guide, back button and win counts and hands the window to
 * the report service; detach stops the count updates. Invites from the list, from onHagoClick and
 * from the share platforms all go out with the match context's room id and mode code, read at the
 * time of the tap.
 */
package com.yy.game.gamemodule.teamgame.teammatch.module;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.FP;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.game.R;
import com.yy.game.bean.GamePlayCountBean;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamGameService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamInviteService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamMatchServices;
import com.yy.game.gamemodule.teamgame.teammatch.ui.TeamMatchWindow;
import com.yy.game.module.gameinvite.panel.GameInvitePanel;
import com.yy.hiyo.game.base.teamgame.IInviteCallback;
import com.yy.hiyo.game.base.teamgame.InviteEntrance;
import com.yy.hiyo.game.base.teamgame.InviteEntranceItem;
import com.yy.hiyo.game.base.teamgame.InviteFriendData;
import com.yy.hiyo.game.base.teamgame.InviteFriendItem;
import com.yy.hiyo.game.base.teamgame.InviteItem;
import com.yy.hiyo.game.service.IGameTeamInviteService;
import com.yy.hiyo.game.service.bean.GameTeamMatchContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The team page of a single-mode game: built from the match's services by prepare.
 */
public class SingleModeMatchModule extends ModeMatchModule implements IInviteCallback {
    protected final TeamMatchServices services;
    protected final TeamMatchCallback callback;
    protected TeamMatchWindow window;
    /**
     * Set only by a successful prepare; every method after it relies on it being non-null.
     */
    protected GameTeamMatchContext matchContext;
    private GameInvitePanel invitePanel;

    public SingleModeMatchModule(Environment environment, TeamMatchServices services, TeamMatchCallback callback) {
        super(environment);
        this.services = services;
        this.callback = callback;
    }

    /** Builds the page; false when the game or its settings are missing. */
    public boolean prepare(GameTeamMatchContext ctx) {
        TeamGameService gameService = services.getTeamGameService();
        // Nothing is built on failure, so window and matchContext stay as they were.
        if (ctx.getGameInfo() == null || gameService == null) {
            return false;
        }
        // mContext is the controller's own context, used for views and strings, and is not the
        // match context.
        window = new TeamMatchWindow(mContext, this);
        window.setBackground(gameService.getBackgroundDrawable());
        window.setMatchingState(true);
        // The invite entrance: the invite panel over the page, shown by the invite button.
        TeamInviteService invites = services.getInviteService();
        // The panel is added over the page and hidden at once; here only the invite button shows
        // it again.
        invitePanel = invites.createInvitePanel(true, mContext, null, false);
        window.getBaseLayer().addView(invitePanel);
        invites.hideInvitePanel();
        window.findViewById(R.id.tv_invite).setOnClickListener(v -> invites.showInvitePanel());
        matchContext = ctx;
        window.setInviteCallback(this);
        // Bound last, once window exists, because each friend list change rebuilds the window's
        // invite list.
        Kvo.addKvoBinding(invites.getInviteContainer(), this, "onInviteFriendsChange");
        return true;
    }

    /** The page's invite list: the app's entrance, then the friends of the invite container. */
    @KvoMethodAnnotation(name = "friends", sourceClass = TeamInviteServicesController.InviteFriendContainer.class, thread = 1)
    public void onInviteFriendsChange(KvoEventIntent intent) {
        // The list is rebuilt whole on every change: with 3 friends it holds 4 items, with the
        // entrance first.
        List<InviteItem> items = new ArrayList<>();
        InviteEntrance app = new InviteEntrance();
        app.drawableRes = R.drawable.icon_avatar_default_male;
        app.name = mContext.getString(R.string.invite);
        items.add(new InviteEntranceItem(app));
        for (InviteFriendData friend : intent.<TeamInviteServicesController.InviteFriendContainer>source().friends) {
            items.add(new InviteFriendItem(friend));
        }
        window.setInviteList(items);
    }

    /** A friend tapped on the invite list is invited to the team's room in the match's mode. */
    @Override
    public void onInviteClick(InviteFriendData data) {
        // Sends the match context's mode code as the invite's mode, so a mode picked on the page
        // reaches the invite.
        services.getInviteService().sendInviteWithMode(getServiceManager().getService(IGameTeamInviteService.class),
                matchContext.getRoomId(), matchContext.getGameInfo(), data, matchContext.getMultiModeCode());
    }

    @Override
    public void onHagoClick() {
        // onHagoClick shares as platform 0 through the same path as the share platforms.
        onSharePlatformClick(0);
    }

    @Override
    public void onSharePlatformClick(int platForm) {
        services.getInviteService().startGameInviteWithMode(mContext, platForm, matchContext.getGameInfo(),
                matchContext.getRoomId(), matchContext.getMultiModeCode());
    }

    public TeamMatchWindow getWindow() {
        return window;
    }

    /** The page opens with the game's settings and counts, and shows the team as the server tells it. */
    @Override
    public void onWindowAttach(AbstractWindow w) {
        TeamGameService game = services.getTeamGameService();
        String gid = matchContext.getGameInfo().getGid();
        // An empty url keeps the background set in prepare.
        String bgUrl = game.getBgUrl(gid);
        if (!FP.empty(bgUrl)) {
            // A nine-patch is loaded at the page's size; a picture (size 0) at its own.
            boolean ninePatch = game.isBgNinePatch(gid);
            DisplayMetrics screen = mContext.getResources().getDisplayMetrics();
            ImageLoader.loadBitmap(mContext, bgUrl, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception e) {
                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    // A nine-patch stretches with the page; a picture keeps its size, centred.
                    BitmapDrawable bg = new BitmapDrawable(mContext.getResources(), bitmap);
                    if (!ninePatch) {
                        bg.setGravity(Gravity.CENTER);
                    }
                    // Replaces the prepare background only when the load succeeds; a failed load
                    // leaves it in place.
                    window.setBackground(bg);
                }
            }, ninePatch ? screen.widthPixels : 0, ninePatch ? screen.heightPixels : 0);
        }
        // The guide needs both the switch and a url.
        if (game.isGuideEnabled(gid) && !FP.empty(game.getGuideUrl(gid))) {
            window.showGuide(mContext, matchContext.getGameInfo().getScreenDire());
        }
        View back = window.findViewById(R.id.tv_back);
        back.setVisibility(game.isGameBackShow(gid) ? View.VISIBLE : View.GONE);
        // The back button leaves the same way the back key does when no panel is open.
        back.setOnClickListener(v -> callback.onExit());
        // Registered before the request, so the reply's update notification is not missed. The
        // counts shown right away are the ones already stored.
        registerNotification(NotificationIdDef.GAME_WIN_DATA_UPDATE);
        game.requestGameWinData(gid);
        showCounts();
        services.getReportService().setWindow(window, invitePanel);
    }

    @Override
    public void onWindowDetach(AbstractWindow w) {
        // Stops the count updates registered on attach, so a closed page is no longer refreshed.
        NotificationCenter.getGlobalInstance().unregisterObserver(NotificationIdDef.GAME_WIN_DATA_UPDATE, this);
    }

    @Override
    public void notify(Notification notification) {
        // Only updates for this page's game id refresh the counts.
        if (notification.id == NotificationIdDef.GAME_WIN_DATA_UPDATE
                && matchContext.getGameInfo().getGid().equals(notification.extObj)) {
            showCounts();
        }
    }

    /**
     * The back key closes an open invite panel; with none it leaves the team match, as the page's
     * back button does.
     */
    @Override
    public void onWindowExitEvent(boolean back) {
        // The first back closes the panel and keeps the page; the next one exits.
        if (invitePanel.getVisibility() == View.VISIBLE) {
            services.getInviteService().hideInvitePanel();
            return;
        }
        callback.onExit();
    }

    /** The game's win and play counts, as the server last told them. */
    protected void showCounts() {
        GamePlayCountBean count = services.getTeamGameService().getPlayCount(matchContext.getGameInfo().getGid());
        showCounts(count.getWinCount(), count.getTotalCount());
    }

    /**
     * For example, win 3 and total 10 become the two arguments of the team_play_count string.
     */
    protected void showCounts(long win, long total) {
        ((TextView) window.findViewById(R.id.tv_counts)).setText(mContext.getString(R.string.team_play_count, win, total));
    }
}
