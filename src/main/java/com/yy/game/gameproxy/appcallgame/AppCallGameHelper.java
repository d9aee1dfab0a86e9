/*
 * Hands out increasing ids for the app's calls to the game, from one shared instance.
 */
package com.yy.game.gameproxy.appcallgame;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Numbers the app's calls to the game.
 */
public class AppCallGameHelper {
    private static final AppCallGameHelper INSTANCE = new AppCallGameHelper();
    private final AtomicLong seq = new AtomicLong();

    public static AppCallGameHelper getInstance() {
        return INSTANCE;
    }

    /** A sequence id not given before. */
    public long uniqueSeq() {
        // The counter starts at 0, so the first id is 1; AtomicLong gives concurrent callers
        // distinct values.
        return seq.incrementAndGet();
    }
}
