// Stand-in for the base library's collection helpers.
package com.yy.base.utils;

public class FP {
    public static int size(Object[] array) {
        return array == null ? 0 : array.length;
    }
}
