package com.yy.game.metric;

/**
 * When the pending 1v1 match request was sent (elapsed realtime), 0 when none.
 */
public class PkMetricState {
    public static long startTime;
}
