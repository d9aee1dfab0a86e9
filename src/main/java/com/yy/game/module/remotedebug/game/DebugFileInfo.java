/*
 * Immutable record of one debug game file; all four fields are final and set only by the
 * constructor.
 */
package com.yy.game.module.remotedebug.game;

/**
 * A downloaded game file: its path inside the game folder, the game's version, size and change time.
 */
public class DebugFileInfo {
    public final String path;
    public final String version;
    public final long size;
    public final long modifyTime;

    public DebugFileInfo(String path, String version, long size, long modifyTime) {
        this.path = path;
        this.version = version;
        this.size = size;
        this.modifyTime = modifyTime;
    }
}
