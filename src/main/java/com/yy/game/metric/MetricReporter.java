/*
 * The long duration is cast to int before reporting; only values within int range pass through
 * unchanged.
 */
package com.yy.game.metric;

import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * Reports a server request's duration and result code.
 */
public class MetricReporter {
    public static void report(String uri, long duration, String code) {
        HiidoStatis.reportReturnCode(uri, (int) duration, code);
    }
}
