package com.yy.game.gamemodule.base;

import android.content.Context;
import android.media.MediaPlayer;

import com.yy.base.logger.MLog;
import com.yy.hiyo.game.service.IGameAudioService;

/**
 * Plays the module's sound effects: the raw resource named after the key.
 */
public class GameAudioService implements IGameAudioService {
    private final Context context;

    public GameAudioService(Context context) {
        this.context = context;
    }

    @Override
    public void play(String key) {
        int resId = context.getResources().getIdentifier(key, "raw", context.getPackageName());
        MediaPlayer player = resId != 0 ? MediaPlayer.create(context, resId) : null;
        if (player == null) {
            MLog.warn("GameAudioService", "no sound %s", key);
            return;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
