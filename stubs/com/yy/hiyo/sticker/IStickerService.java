// Stand-in for the sticker module's service.
package com.yy.hiyo.sticker;

public interface IStickerService {
    void getPathByZip(String zipPath, IStickerUnzipListener listener);
}
