// Stand-in for the statistics library's event: an event id with string fields.
package com.yy.yylite.commonbase.hiido;

import java.util.LinkedHashMap;
import java.util.Map;

public class HiidoEvent {
    private String eventId;
    private final Map<String, String> fields = new LinkedHashMap<>();

    public static HiidoEvent obtain() {
        return new HiidoEvent();
    }

    public HiidoEvent eventId(String id) {
        eventId = id;
        return this;
    }

    public HiidoEvent put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return eventId + fields;
    }
}
