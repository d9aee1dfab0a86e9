// Stand-in for the statistics library: keeps the reported events in memory and logs them.
package com.yy.yylite.commonbase.hiido;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HiidoStatis {
    private static final List<HiidoEvent> sEvents = new CopyOnWriteArrayList<>();

    public static void reportEvent(HiidoEvent event) {
        sEvents.add(event);
        Log.i("HiidoStatis", String.valueOf(event));
    }

    public static List<HiidoEvent> getEvents() {
        return sEvents;
    }
}
