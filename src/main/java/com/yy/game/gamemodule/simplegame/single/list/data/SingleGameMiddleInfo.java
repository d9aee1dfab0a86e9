/*
 * Public fields that the list controller fills from each list item; toString prints only the ID,
 * name, played flag and history best.
 */
package com.yy.game.gamemodule.simplegame.single.list.data;

import android.graphics.Bitmap;

import com.yy.hiyo.game.base.SingleGameExtInfo;

/**
 * What one page of the single-game list shows.
 */
public class SingleGameMiddleInfo {
    public String gameId;
    public String gameName;
    public String circleIconUrl;
    public String bgUrl;
    public String tempBgUrl;
    public Bitmap tempBitmap;
    public int bgColor;
    public boolean havePlayed;
    public String describeText;
    public int historyBest;
    public SingleGameExtInfo extInfo;

    @Override
    public String toString() {
        // Icons, backgrounds, the bitmap and the extra info are left out of this text.
        return "SingleGameMiddleInfo{gameId=" + gameId + ", gameName=" + gameName + ", havePlayed=" + havePlayed
                + ", historyBest=" + historyBest + "}";
    }
}
