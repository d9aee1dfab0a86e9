package com.yy.game.metric;

/**
 * When the last match request succeeded (elapsedRealtime, 0: none), to time the match notify.
 */
public class PkMetricState {
    public static long lastMatchTime;
}
