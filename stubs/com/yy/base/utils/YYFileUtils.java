// Stand-in for the base library's file helper.
package com.yy.base.utils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class YYFileUtils {
    /** Creates the file and its folders; false when it cannot be made. */
    public static boolean createFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        try {
            return (parent == null || parent.isDirectory() || parent.mkdirs()) && file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static String getFileSizeInMBytes(long bytes) {
        return String.format(Locale.US, "%.2fM", bytes / (1024f * 1024f));
    }
}
