// Stand-in for the sticker module's unzip listener.
package com.yy.hiyo.sticker;

public interface IStickerUnzipListener {
    void fali();

    void success(String path);
}
