// Stand-in for the base library's collection and string helpers.
package com.yy.base.utils;

import java.util.Collection;

public class FP {
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> collection) {
        return size(collection) == 0;
    }
}
