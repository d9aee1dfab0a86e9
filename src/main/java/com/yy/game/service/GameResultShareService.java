/*
 * Formats the result line, e.g. Snake: 120 (best 300, today 150), in the US locale so the digits
 * stay ASCII, pairs it with the background image and hands it to the international share service.
 * The share's result code is then mapped back onto the caller's callback.
 */
package com.yy.game.service;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.game.service.IGameResultShareService;
import com.yy.hiyo.share.base.IIntlShareService;
import com.yy.socialplatformbase.callback.IShareCallBack;
import com.yy.socialplatformbase.data.ShareData;

import java.util.Locale;

/**
 * Shares a game result through the share module: the score and best scores as text, with the
 * game's picture.
 */
public class GameResultShareService implements IGameResultShareService {
    @Override
    public void share(int channel, String gid, String gname, String bgUrl, int score, int bestHistoryScore,
                      int bestDayScore, final IShareCallBack callBack, boolean inGame) {
        final ShareData data = ShareData.builder()
                .text(String.format(Locale.US, "%s: %d (best %d, today %d)", gname, score, bestHistoryScore, bestDayScore))
                .imageUrl(bgUrl)
                .build();
        ServiceManagerProxy.getService(IIntlShareService.class).share(channel, data, (code, msg) -> {
            // A null callback still lets the share run, and its outcome is simply dropped.
            if (callBack == null) {
                return;
            }
            // Only code 1 counts as success, and any other code becomes an error carrying the
            // service's message.
            if (code == 1) {
                callBack.onShareSuccess(data);
            } else {
                callBack.onShareError(data, new Exception(msg));
            }
        });
    }
}
