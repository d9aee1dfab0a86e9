/*
 * Runs a PK match's game inside the shared game player. It adds a mic-status handler to the common
 * handlers and draws its own bars into the game container. When the game attaches, the context's
 * room ID and game URL survive the base attach. It then builds a 2v2 or 1v1 top bar from the PK
 * context's two users and adds the emoji bar. The base top bar is suppressed, the top-bar
 * callbacks only log, and emoji taps go to the game as a call.
 */
package com.yy.game.gamemodule.pkgame;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yy.base.logger.MLog;
import com.yy.framework.core.Environment;
import com.yy.game.bean.EmojiBean;
import com.yy.game.gamemodule.gameplayer.GamePlayer;
import com.yy.game.module.gameroom.expressionbar.ExpressionBarController;
import com.yy.game.module.gameroom.expressionbar.ExpressionBarListener;
import com.yy.game.module.gameroom.topbar.TopBar2v2Controller;
import com.yy.game.module.gameroom.topbar.TopBarController;
import com.yy.game.module.gameroom.topbar.TopBarListener;
import com.yy.game.module.jscallappmodule.handlers.pkhandlers.MicStatusQueryHandler;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.module.jscallappmodule.IGameCallAppHandler;
import com.yy.hiyo.game.service.bean.GamePlayContext;
import com.yy.hiyo.game.service.bean.PkGamePlayContext;
import com.yy.hiyo.game.service.protocol.IGameLifecycle;

import java.util.Collections;

/** The player of a PK game: an open game whose players are in a voice room, which the game asks about. */
public class PkGame extends GamePlayer implements TopBarListener, ExpressionBarListener {
    public PkGame(Environment environment, IGameLifecycle gameLifecycle) {
        super(environment, gameLifecycle);
    }

    public PkGamePlayContext getGameContext() {
        // The attached context must be a PkGamePlayContext; with any other type this cast throws
        // ClassCastException.
        return (PkGamePlayContext) gameContext;
    }

    @Override
    protected IGameCallAppHandler[] createCommonHandlers() {
        IGameCallAppHandler[] common = super.createCommonHandlers();
        // The copy is one slot longer than the base array: with 5 common handlers it has 6, and
        // index 5 takes the mic handler.
        IGameCallAppHandler[] handlers = java.util.Arrays.copyOf(common, common.length + 1);
        // The method reference reads the game context each time the handler calls it, so it sees
        // whichever context is attached at that moment.
        handlers[common.length] = new MicStatusQueryHandler(this::getGameContext);
        return handlers;
    }

    /**
     * A PK game keeps the room and URL that its match gave it, which the player would take from the
     * module URL. The PK room's bars over the game: a team game's 2v2 top bar or the 1v1 one with
     * both players and the game's name, at the room's top, and the emoji bar.
     */
    @Override
    public void onGameAttached(GamePlayContext context) {
        // These are read before super.onGameAttached and written back after it, so these two
        // values win over whatever the base attach sets on the context.
        String roomId = context.getRoomId();
        String gameUrl = context.getGameUrl();
        super.onGameAttached(context);
        context.setRoomId(roomId);
        context.setGameUrl(gameUrl);
        ViewGroup room = getGameViewController().getGameView().getGameContainer();
        GameInfo info = getCurrentGameInfo();
        // Without a container or game info no bars are added, though the room ID and URL above are
        // already restored.
        if (room == null || info == null) {
            return;
        }
        View bar;
        // Any non-zero team template picks the 2v2 bar; zero picks the 1v1 bar.
        if (info.getTeamTemplate() != 0) {
            // Me first, the opponent on the other team's first place; this bar has no title.
            TopBar2v2Controller topBar = new TopBar2v2Controller(this, getEnvironment());
            bar = topBar.createTopBar(info);
            topBar.bindFirstUser(getGameContext().myUserInfoKS);
            topBar.bindThirdUser(getGameContext().otherUserInfoKS);
        } else {
            TopBarController topBar = new TopBarController(this, getEnvironment());
            bar = topBar.createTopBar(info);
            topBar.bindFirstUser(getGameContext().myUserInfoKS);
            topBar.bindSecondUser(getGameContext().otherUserInfoKS);
            topBar.setTopBarTitle(info.getGname());
        }
        // Full width, its own height, pinned to the top; these FrameLayout params expect the
        // container to lay out its children as a FrameLayout.
        room.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // A row of emojis (portrait) lies along the room's bottom, a column (landscape) at its side.
        View emojiBar = new ExpressionBarController(this, getEnvironment()).createTopBar(info);
        if (emojiBar != null) {
            // The emoji bar must be a LinearLayout for this cast. A horizontal bar goes to the
            // bottom centre; any other orientation goes to the end edge, centred vertically.
            boolean row = ((LinearLayout) emojiBar).getOrientation() == LinearLayout.HORIZONTAL;
            room.addView(emojiBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    row ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }

    /** A PK room has its own bars instead of the open game's top bar. */
    @Override
    protected void showTopBar(ViewGroup page, String gid) {
    }

    @Override
    public void onTopBarShow() {
        MLog.info("PkGame", "top bar shown");
    }

    @Override
    public void onTopBarHide() {
        MLog.info("PkGame", "top bar hidden");
    }

    @Override
    public void onCountdown(long countdown) {
        MLog.info("PkGame", "top bar countdown %d", countdown);
    }

    /** The emoji the user tapped goes to the game. */
    @Override
    public void onSendEmotionClick(EmojiBean emojiBean) {
        getGameServices().callGameWithType("hg.sendEmotion", Collections.<String, Object>singletonMap("id", emojiBean.getId()), 0);
    }

    /** What the PK game's handlers read. */
    public interface Callback {
        PkGamePlayContext getGameContext();
    }
}
