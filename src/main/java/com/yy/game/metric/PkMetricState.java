/*
 * Plain static fields that callers set and read directly; nothing here resets them to 0.
 */
package com.yy.game.metric;

/**
 * When the pending 1v1 match request was sent, and when the last team match request succeeded
 * (elapsed realtime, to time the team match notify); 0 when none.
 */
public class PkMetricState {
    public static long startTime;
    public static long lastMatchTime;
}
