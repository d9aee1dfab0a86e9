// Stand-in for the statistics library: keeps reported events in memory and logs them.
package com.yy.yylite.commonbase.hiido;

import com.yy.base.logger.MLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HiidoStatis {
    private static final List<HiidoEvent> sEvents = new CopyOnWriteArrayList<>();

    public static void reportEvent(HiidoEvent event) {
        sEvents.add(event);
        MLog.info("HiidoStatis", "reportEvent %s", event);
    }

    public static void reportReturnCode(String uri, int time, String code) {
        reportEvent(HiidoEvent.obtain().eventId(uri).put("time", String.valueOf(time)).put("code", code));
    }

    public static List<HiidoEvent> getEvents() {
        return sEvents;
    }
}
