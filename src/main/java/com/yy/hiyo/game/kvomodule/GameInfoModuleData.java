/*
 * Declares the callback type through which GameInfoModule hands back the play records a query
 * selected.
 */
package com.yy.hiyo.game.kvomodule;

import com.yy.hiyo.game.base.bean.GamePlayInfo;

import java.util.List;

/**
 * The data kept by GameInfoModule.
 */
public class GameInfoModuleData {
    /** Receives the local play records that a query selected. */
    public interface MatchCallback {
        void onGetResult(List<GamePlayInfo> list);
    }
}
