/*
 * Builds emoji bars for a game room and relays their clicks upward. createTopBar picks a vertical
 * or horizontal bar from the GameInfo and records it as currentBar. For template 1 it keeps one
 * bar per screen direction, so later calls reuse that bar object. Every bar gets this controller
 * as its click listener, so each emoji click arrives at onEmojiClick and is forwarded as an
 * EmojiBean to the ExpressionBarListener.
 */
package com.yy.game.module.gameroom.expressionbar;

import android.view.View;

import com.yy.base.logger.MLog;
import com.yy.framework.core.Environment;
import com.yy.game.bean.EmojiBean;
import com.yy.game.gamemodule.base.ui.BaseController;
import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.HashMap;

/**
 * 表情容器控制类
 */
public class ExpressionBarController extends BaseController implements EmojiClickListener {

    private ExpressionBarListener listener;
    private GameInfo gameInfo;


    /**
     * Bar chosen by the latest createTopBar call with game info; the two standalone create methods
     * do not change it.
     */
    private ExpressionBar currentBar;
    // key = screenDire
    private final HashMap<Integer, ExpressionBar> barCache = new HashMap<>();

    public ExpressionBarController(ExpressionBarListener listener, Environment environment) {
        super(listener, environment);
        this.listener = listener;
    }

    /**
     * 创建表情栏
     */
    public View createTopBar(GameInfo pGameInfo) {
        // With no game info the caller gets a null view rather than a default bar, and gameInfo
        // and currentBar keep their previous values.
        if (pGameInfo == null) {
            MLog.warn("ExpressBarController", "create top bar with template is null");
            return null;
        }

        this.gameInfo = pGameInfo;
        MLog.info("ExpressBarController", "create top bar with mCurrentType type: %s, mCurrentTemplate: %s", pGameInfo.toString(), gameInfo.toString());
        ExpressionBar bar = null;
        // Template 1 reuses one bar per screen direction, 2 for the horizontal column and any
        // other (1, or none set) for the vertical strip; other templates get a new vertical strip
        // on every call.
        if (pGameInfo.getRoomTemplate() == 1) {
            bar = barCache.get(pGameInfo.getScreenDire());
            if (bar == null) {
                if (pGameInfo.getScreenDire() != 2) {
                    bar = new VerExpressionBar(this);
                } else if (pGameInfo.getScreenDire() == 2) {
                    bar = new HorExpressionBar(this);
                }
                barCache.put(pGameInfo.getScreenDire(), bar);
            }
        } else {
            bar = new VerExpressionBar(this);
        }
        // A cached bar hands back its existing layout, because each shown bar builds its views
        // only on the first createView call.
        View view = bar.createView(mContext);
        currentBar = bar;
        return view;
    }

    /**
     * Builds a fresh, uncached vertical strip on each call and leaves currentBar and gameInfo
     * unchanged.
     */
    public View createVerExpressionBar() {
        VerExpressionBar verExpressionBar = new VerExpressionBar(this);
        return verExpressionBar.createView(mContext);
    }

    public View createHorExpressionBar() {
        HorExpressionBar horExpressionBar = new HorExpressionBar(this);
        return horExpressionBar.createView(mContext);
    }

    /**
     * A null listener drops the click without any other effect.
     */
    @Override
    public void onEmojiClick(EmojiBean emotionData) {
        if (listener != null) {
            listener.onSendEmotionClick(emotionData);
        }
    }
}
