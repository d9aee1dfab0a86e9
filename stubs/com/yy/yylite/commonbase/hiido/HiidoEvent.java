// Stand-in for the statistics library's HiidoEvent: an event id with its key/value pairs.
package com.yy.yylite.commonbase.hiido;

import java.util.LinkedHashMap;
import java.util.Map;

public class HiidoEvent {
    private String mEventId;
    private final Map<String, String> mValues = new LinkedHashMap<>();

    public static HiidoEvent obtain() {
        return new HiidoEvent();
    }

    public HiidoEvent eventId(String eventId) {
        mEventId = eventId;
        return this;
    }

    public HiidoEvent put(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    public String getEventId() {
        return mEventId;
    }

    public String get(String key) {
        return mValues.get(key);
    }

    @Override
    public String toString() {
        return mEventId + mValues;
    }
}
