// Stand-in for the base library's functional helpers: only the emptiness check.
package com.yy.base.utils;

import java.util.Collection;

public class FP {
    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
