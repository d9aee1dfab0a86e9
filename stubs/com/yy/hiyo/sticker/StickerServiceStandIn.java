// Stand-in for the sticker module: unpacks an effect zip into a folder beside it and hands back that folder.
package com.yy.hiyo.sticker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StickerServiceStandIn implements IStickerService {
    @Override
    public void getPathByZip(String zipPath, IStickerUnzipListener listener) {
        File dir = new File(zipPath + "_unzip");
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry(), entries++) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                copy(zip, out);
            }
        } catch (IOException e) {
            entries = 0;
        }
        if (entries == 0) {
            listener.fali();
        } else {
            listener.success(dir.getPath());
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
    }
}
