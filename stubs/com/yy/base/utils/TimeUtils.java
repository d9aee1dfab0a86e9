// Stand-in for the base library's time helper.
package com.yy.base.utils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static final TimeUnit DAYS = TimeUnit.DAYS;

    public static boolean isSameDay(long time1, long time2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
