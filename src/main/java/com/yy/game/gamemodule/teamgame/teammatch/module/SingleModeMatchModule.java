package com.yy.game.gamemodule.teamgame.teammatch.module;

import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.framework.core.Environment;
import com.yy.game.R;
import com.yy.game.gamemodule.teamgame.teammatch.interfaces.TeamMatchCallback;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamGameService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamInviteService;
import com.yy.game.gamemodule.teamgame.teammatch.services.TeamMatchServices;
import com.yy.game.gamemodule.teamgame.teammatch.ui.TeamMatchWindow;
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
public class SingleModeMatchModule extends TeamMatchModule2 implements IInviteCallback {
    protected final TeamMatchServices services;
    protected final TeamMatchCallback callback;
    protected TeamMatchWindow window;
    private GameTeamMatchContext matchContext;

    public SingleModeMatchModule(Environment environment, TeamMatchServices services, TeamMatchCallback callback) {
        super(environment);
        this.services = services;
        this.callback = callback;
    }

    /** Builds the page; false when the game or its settings are missing. */
    public boolean prepare(GameTeamMatchContext ctx) {
        TeamGameService gameService = services.getTeamGameService();
        if (ctx.getGameInfo() == null || gameService == null) {
            return false;
        }
        window = new TeamMatchWindow(mContext, this);
        window.setBackground(gameService.getBackgroundDrawable());
        window.setMatchingState(true);
        // The invite entrance: the invite panel over the page, shown by the invite button.
        TeamInviteService invites = services.getInviteService();
        window.getBaseLayer().addView(invites.createInvitePanel(true, mContext, null, false));
        invites.hideInvitePanel();
        window.findViewById(R.id.tv_invite).setOnClickListener(v -> invites.showInvitePanel());
        matchContext = ctx;
        window.setInviteCallback(this);
        Kvo.addKvoBinding(invites.getInviteContainer(), this, "onInviteFriendsChange");
        return true;
    }

    /** The page's invite list: the app's entrance, then the friends of the invite container. */
    @KvoMethodAnnotation(name = "friends", sourceClass = TeamInviteServicesController.InviteFriendContainer.class, thread = 1)
    public void onInviteFriendsChange(KvoEventIntent intent) {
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
        services.getInviteService().sendInviteWithMode(getServiceManager().getService(IGameTeamInviteService.class),
                matchContext.getRoomId(), matchContext.getGameInfo(), data, matchContext.getMultiModeCode());
    }

    @Override
    public void onHagoClick() {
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
}
