/*
 * Callbacks that ask the listener to delete a directory or a single file by its path.
 */
package com.yy.game.module.remotedebug.game;

public interface FileActionListener {
    void onDeleteDir(String dirPath);

    void onDeleteFile(String filePath);
}
