/*
 * Plays short sounds by looking up the raw resource whose name is the key. It keeps the latest
 * player for each key so that stopAudio can end it. Finished players remove themselves and
 * release.
 */
package com.yy.game.gamemodule.base;

import android.content.Context;
import android.media.MediaPlayer;

import com.yy.base.logger.MLog;
import com.yy.hiyo.game.service.IGameAudioService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays the module's sound effects: the raw resource named after the key.
 */
public class GameAudioService implements IGameAudioService {
    private final Context context;
    private final Map<String, MediaPlayer> playing = new ConcurrentHashMap<>();

    public GameAudioService(Context context) {
        this.context = context;
    }

    @Override
    public void play(String key) {
        // getIdentifier yields 0 for an unknown name, which is checked before any player is
        // created.
        int resId = context.getResources().getIdentifier(key, "raw", context.getPackageName());
        MediaPlayer player = resId != 0 ? MediaPlayer.create(context, resId) : null;
        if (player == null) {
            MLog.warn("GameAudioService", "no sound %s", key);
            return;
        }
        player.setOnCompletionListener(p -> {
            // Removes the entry only if this player is still the one stored. If the same key plays
            // twice, the first player's completion leaves the second player's entry in place.
            playing.remove(key, p);
            p.release();
        });
        playing.put(key, player);
        player.start();
    }

    @Override
    public void stopAudio(String key) {
        MediaPlayer player = playing.remove(key);
        if (player != null) {
            player.stop();
            player.release();
        }
    }
}
