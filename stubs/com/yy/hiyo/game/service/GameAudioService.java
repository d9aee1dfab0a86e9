// Stand-in for the app's game sound player: plays nothing, keeps the keys now playing.
package com.yy.hiyo.game.service;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GameAudioService implements IGameAudioService {
    private final Set<String> mPlaying = new CopyOnWriteArraySet<>();

    @Override
    public void play(String key) {
        mPlaying.add(key);
    }

    @Override
    public void stopAudio(String key) {
        mPlaying.remove(key);
    }

    public boolean isPlaying(String key) {
        return mPlaying.contains(key);
    }
}
