// Stand-in for the statistics library's HiidoEvent: an event id with its key/value pairs.
package com.yy.yylite.commonbase.hiido;

import java.util.LinkedHashMap;
import java.util.Map;

public class HiidoEvent {
    private String eventId;
    private final Map<String, String> values = new LinkedHashMap<>();

    public static HiidoEvent obtain() {
        return new HiidoEvent();
    }

    public HiidoEvent eventId(String id) {
        eventId = id;
        return this;
    }

    public HiidoEvent put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return eventId + values;
    }
}
