package com.yy.game.metric;

import com.yy.base.logger.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports how long a server call took and its result code; the reports are kept and logged.
 */
public class MetricReporter {
    public static final List<String> sReports = new CopyOnWriteArrayList<>();

    public static void report(String uri, long timeMs, String code) {
        sReports.add(uri + " " + code);
        MLog.info("MetricReporter", "%s %d ms code %s", uri, timeMs, code);
    }
}
