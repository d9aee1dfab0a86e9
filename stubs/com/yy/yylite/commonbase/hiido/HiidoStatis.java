// Stand-in for the statistics service: keeps the reported events in memory and logs them.
package com.yy.yylite.commonbase.hiido;

import com.yy.base.logger.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HiidoStatis {
    private static final List<HiidoEvent> sEvents = new CopyOnWriteArrayList<>();

    public static void reportEvent(HiidoEvent event) {
        sEvents.add(event);
        MLog.info("HiidoStatis", "event %s", event);
    }

    /** A return code report is kept as an event "returnCode" with its uri, type and code. */
    public static void reportReturnCode(String uri, int type, String code) {
        reportEvent(HiidoEvent.obtain().eventId("returnCode").put("uri", uri)
                .put("type", String.valueOf(type)).put("code", code));
    }

    public static List<HiidoEvent> getEvents() {
        return sEvents;
    }
}
