// Stand-in for the base library's file storage: text files under the app's files directory.
package com.yy.base.utils.filestorage;

import com.yy.base.env.RuntimeContext;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileStorageUtils {
    private static final FileStorageUtils sInstance = new FileStorageUtils();

    public static FileStorageUtils getInstance() {
        return sInstance;
    }

    private File file(boolean inner, String name) {
        File dir = inner ? RuntimeContext.sApplicationContext.getFilesDir()
                : RuntimeContext.sApplicationContext.getExternalFilesDir(null);
        return new File(dir, name);
    }

    public String getStrFromFile(boolean inner, String name) {
        try {
            File f = file(inner, name);
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public void saveToFile(boolean inner, String content, String name) {
        try {
            Files.write(file(inner, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
