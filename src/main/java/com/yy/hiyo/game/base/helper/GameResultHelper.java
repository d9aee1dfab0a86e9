/*
 * Decides whether a game result is a win for the signed-in user by looking for that user's uid in
 * the winner list; a result without a winner list counts as not won.
 */
package com.yy.hiyo.game.base.helper;

import com.yy.appbase.account.AccountUtil;
import com.yy.hiyo.game.base.GameResultBean;

public class GameResultHelper {
    /** True when the signed-in user is among the game's winners. */
    public static boolean imWin(GameResultBean bean) {
        return bean.getWinners() != null && bean.getWinners().contains(AccountUtil.getUid());
    }
}
